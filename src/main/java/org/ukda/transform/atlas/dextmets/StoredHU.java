/*
 * Wraps the storedHU root, giving its named child elements and attributes, each null when absent
 * or when no element is wrapped.
 */
package org.ukda.transform.atlas.dextmets;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * The storedHU root element.
 */
public class StoredHU extends HUElement
{
	public StoredHU(Element element)
	{
		super(element);
	}

	public Element getStoredHUElement(String name)
	{
		return child(name);
	}

	public Attribute getStoredHUAttribute(String name)
	{
		return attribute(name);
	}
}
