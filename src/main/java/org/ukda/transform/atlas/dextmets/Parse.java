package org.ukda.transform.atlas.dextmets;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads a stored HU XML file. A file that is missing or not well-formed ends with an
 * IllegalArgumentException whose message names the file.
 */
public class Parse
{
	private Document document;

	public Parse(File file)
	{
		try
		{
			document = new SAXBuilder().build(file);
		} catch (Exception e)
		{
			throw new IllegalArgumentException("Cannot read stored HU file " + file + ": "
				+ e.getMessage(), e);
		}
	}

	// the storedHU element
	public Element getRootElement()
	{
		return document.getRootElement();
	}
}
