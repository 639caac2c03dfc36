package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The codes element.
 */
public class Codes extends HUElement
{
	public Codes(Element element)
	{
		super(element);
	}

	// one Code per code, never null
	public List getCodes()
	{
		return children("code", Code.class);
	}
}
