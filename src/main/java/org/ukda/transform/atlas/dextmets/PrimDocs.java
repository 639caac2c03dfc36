package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The primDocs element.
 */
public class PrimDocs extends HUElement
{
	public PrimDocs(Element element)
	{
		super(element);
	}

	// one PrimDoc per primDoc, or null when there is none
	public List getPrimDocs()
	{
		return childrenOrNull("primDoc", PrimDoc.class);
	}
}
