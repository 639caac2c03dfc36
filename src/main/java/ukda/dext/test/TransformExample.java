package ukda.dext.test;

import java.io.File;

/**
 * Converts one stored HU file: arguments are the HU file, the path to write the qudex document to,
 * and the schema location to name in it.
 */
public class TransformExample
{
	public static void main(String[] args)
	{
		new Transform(new File(args[0]), args[1], args[2]);
	}
}
