package org.ukda.transform.atlas.dextmets;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * The hermUnit element: name, cDate, and an optional comment.
 */
public class HermUnit extends HUElement
{
	public HermUnit(Element element)
	{
		super(element);
	}

	public Attribute getHermUnitAttribute(String name)
	{
		return attribute(name);
	}

	public Comment getComment()
	{
		return comment();
	}
}
