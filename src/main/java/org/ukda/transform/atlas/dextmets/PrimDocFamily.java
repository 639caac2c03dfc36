package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * A primDocFamily element: id, name, au, cDate, mDate, and its items.
 */
public class PrimDocFamily extends HUElement
{
	public PrimDocFamily(Element element)
	{
		super(element);
	}

	// one Item per item, never null
	public List getItems()
	{
		return children("item", Item.class);
	}
}
