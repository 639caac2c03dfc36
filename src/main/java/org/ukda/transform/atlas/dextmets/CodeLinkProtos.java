package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The codeLinkProtos element.
 */
public class CodeLinkProtos extends HUElement
{
	public CodeLinkProtos(Element element)
	{
		super(element);
	}

	// one CodeLinkProto per codeLinkProto, or null when there is none
	public List getCodeLinkProto()
	{
		return childrenOrNull("codeLinkProto", CodeLinkProto.class);
	}
}
