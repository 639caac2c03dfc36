package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * An item of a primDocFamily: id names a primDoc or a primDocFamily.
 */
public class Item extends HUElement
{
	public Item(Element element)
	{
		super(element);
	}

	public Comment getComment()
	{
		return comment();
	}
}
