package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The memoings element.
 */
public class Memoings extends HUElement
{
	public Memoings(Element element)
	{
		super(element);
	}

	// one ILink per iLink, or null when there is none
	public List getILinks()
	{
		return childrenOrNull("iLink", ILink.class);
	}
}
