package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * A codeLinkProto element: id and the relation's descr.
 */
public class CodeLinkProto extends HUElement
{
	public CodeLinkProto(Element element)
	{
		super(element);
	}
}
