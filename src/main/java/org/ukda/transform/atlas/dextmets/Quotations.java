package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * A quotations element of a primDoc.
 */
public class Quotations extends HUElement
{
	public Quotations(Element element)
	{
		super(element);
	}

	// one Quotation per q, never null
	public List getQuotation()
	{
		return children("q", Quotation.class);
	}
}
