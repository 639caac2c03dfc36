package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The codings element.
 */
public class Codings extends HUElement
{
	public Codings(Element element)
	{
		super(element);
	}

	// one ILink per iLink, or null when there is none
	public List getLinks()
	{
		return childrenOrNull("iLink", ILink.class);
	}
}
