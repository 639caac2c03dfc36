package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * The families element, which holds primDocFamilies.
 */
public class Families extends HUElement
{
	public Families(Element element)
	{
		super(element);
	}

	public Element getFamiliesElement(String name)
	{
		return child(name);
	}
}
