package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The primDocFamilies element.
 */
public class PrimDocFamilies extends HUElement
{
	public PrimDocFamilies(Element element)
	{
		super(element);
	}

	// one PrimDocFamily per primDocFamily, never null
	public List getFamilies()
	{
		return children("primDocFamily", PrimDocFamily.class);
	}
}
