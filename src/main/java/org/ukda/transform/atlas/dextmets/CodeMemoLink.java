package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * A codeMemoLink element: source and target.
 */
public class CodeMemoLink extends HUElement
{
	public CodeMemoLink(Element element)
	{
		super(element);
	}
}
