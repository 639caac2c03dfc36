package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * The links element, which holds the link lists.
 */
public class Links extends HUElement
{
	public Links(Element element)
	{
		super(element);
	}

	public Element getLinksElement(String name)
	{
		return child(name);
	}
}
