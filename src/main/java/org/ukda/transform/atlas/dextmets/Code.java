package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * A code element: id, name, au, cDate, mDate, and an optional comment.
 */
public class Code extends HUElement
{
	public Code(Element element)
	{
		super(element);
	}

	public Comment getComment()
	{
		return comment();
	}
}
