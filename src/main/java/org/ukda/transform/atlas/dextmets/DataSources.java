package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The dataSources element.
 */
public class DataSources extends HUElement
{
	public DataSources(Element element)
	{
		super(element);
	}

	// one DataSource per dataSource, or null when there is none
	public List getDataSources()
	{
		return childrenOrNull("dataSource", DataSource.class);
	}
}
