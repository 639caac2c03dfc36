package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * An iLink element of codings or memoings: obj links to the quotation qRef.
 */
public class ILink extends HUElement
{
	public ILink(Element element)
	{
		super(element);
	}
}
