package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * A q element: id, name, loc, au, cDate, mDate, and an optional comment.
 */
public class Quotation extends HUElement
{
	public Quotation(Element element)
	{
		super(element);
	}

	public Comment getComment()
	{
		return comment();
	}
}
