package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * A comment element of the stored HU file.
 */
public class Comment extends HUElement
{
	public Comment(Element element)
	{
		super(element);
	}

	public Element getElement()
	{
		return element;
	}
}
