package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * A dataSource element: id, loc and mime.
 */
public class DataSource extends HUElement
{
	public DataSource(Element element)
	{
		super(element);
	}
}
