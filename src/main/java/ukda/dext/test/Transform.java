/*
 * Converts one stored XML project file into a second XML document under the draft namespace and
 * writes it to disk, all from the constructor. The constructor parses the input and wraps named
 * children of its root in helper objects held in fields. It then calls the add* methods in a fixed
 * order to build the resource, segment, code, optional memo, category and optional relation
 * sections under one root, and printMets writes the result. getElementBasedOnMime ties the
 * sections together: it looks up a data source by id and returns a media code that picks a
 * resource type, a document type and a segment's child element. Ids not copied from the input are
 * a fixed prefix plus a number from randomGen.
 */
package ukda.dext.test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

import org.jdom.Attribute;
import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.ukda.transform.atlas.dextmets.Code;
import org.ukda.transform.atlas.dextmets.CodeLink;
import org.ukda.transform.atlas.dextmets.CodeLinkProto;
import org.ukda.transform.atlas.dextmets.CodeLinkProtos;
import org.ukda.transform.atlas.dextmets.CodeLinks;
import org.ukda.transform.atlas.dextmets.CodeMemoLink;
import org.ukda.transform.atlas.dextmets.CodeMemoLinks;
import org.ukda.transform.atlas.dextmets.Codes;
import org.ukda.transform.atlas.dextmets.Codings;
import org.ukda.transform.atlas.dextmets.DataSource;
import org.ukda.transform.atlas.dextmets.DataSources;
import org.ukda.transform.atlas.dextmets.Families;
import org.ukda.transform.atlas.dextmets.HermUnit;
import org.ukda.transform.atlas.dextmets.ILink;
import org.ukda.transform.atlas.dextmets.Item;
import org.ukda.transform.atlas.dextmets.Links;
import org.ukda.transform.atlas.dextmets.Memo;
import org.ukda.transform.atlas.dextmets.MemoCodeLink;
import org.ukda.transform.atlas.dextmets.MemoCodeLinks;
import org.ukda.transform.atlas.dextmets.MemoMemoLink;
import org.ukda.transform.atlas.dextmets.MemoMemoLinks;
import org.ukda.transform.atlas.dextmets.Memoings;
import org.ukda.transform.atlas.dextmets.Memos;
import org.ukda.transform.atlas.dextmets.ObjectSegmentLinks;
import org.ukda.transform.atlas.dextmets.Parse;
import org.ukda.transform.atlas.dextmets.PrimDoc;
import org.ukda.transform.atlas.dextmets.PrimDocFamilies;
import org.ukda.transform.atlas.dextmets.PrimDocFamily;
import org.ukda.transform.atlas.dextmets.PrimDocs;
import org.ukda.transform.atlas.dextmets.Quotation;
import org.ukda.transform.atlas.dextmets.Quotations;
import org.ukda.transform.atlas.dextmets.StoredHU;

/**
 * Constructing an instance performs the whole conversion and the write. The public add* and check*
 * methods read the wrapper fields, so they depend on the constructor having set them first.
 */
public class Transform {

	/**
	 * Wrappers around the input's sections. Each is built in the constructor from the element
	 * fields below, and every later method reads them.
	 */
	private StoredHU shu;
	private Links links;
	private Parse parser;
	private Document doc;
	private PrimDocs pdocs;
	/**
	 * qs and q are loop cursors shared by addSegmentCollection and checkForMemo. They hold
	 * whatever quotation was visited last and carry no meaning between calls.
	 */
	private Quotations qs;
	private Quotation q;
	private DataSources dSources;
	private Codes cs;
	private ObjectSegmentLinks osLinks;
	private CodeLinkProtos clp;
	private Families families;
	private PrimDocFamilies primDocFamilies;
	private Memos ms;
	private CodeLinks cl;
	private MemoMemoLinks mml;
	private MemoCodeLinks mcl;
	private CodeMemoLinks cml;
	private HermUnit hu;
	/**
	 * Raw child elements fetched by name from the stored root, or from the families and links
	 * sections. Each is passed once to the matching wrapper constructor.
	 */
	private Element primDocs;
	private Element  codes;
	private Element clprotos;
	private Element osLink;
	private Element link;
	private Element dsources;
	private Element family;
	private Element pdFamily;
	private Element memos;
	private Element hermUnit;
	private Element clinks;
	private Element mmlinks;
	private Element mclinks;
	private Element cmlinks;
	
	/**
	 * Attribute names written on output elements. Input-side names such as cDate, au and loc
	 * appear as literals in the methods.
	 */
	public static final String status = "status";
	public static final String id = "id";
	public static final String cdate = "cdate";
	public static final String mdate = "mdate";
	public static final String label = "label";
	public static final String displayLabel = "displayLabel";
	public static final String creator = "creator";
	public static final String language = "language";
	public static final String location = "location";
	public static final String mimeType = "mimeType";
	public static final String resourceRef = "resourceRef";
	public static final String source = "source";
	public static final String src = "src";
	public static final String categoryRefs = "categoryRefs";
	public static final String objectType = "objectType";
	public static final String objectSource = "objectSource";
	public static final String objectTarget = "objectTarget";
	public static final String relationName = "relationName";
	public static final String otherRelationName = "otherRelationName";
	
	
	
	/**
	 * Declared on the output root so that schemaLocation is written as xsi:schemaLocation.
	 */
	String xsi = "http://www.w3.org/2001/XMLSchema-instance";
	Namespace n_xsi = Namespace.getNamespace("xsi",xsi);
	/**
	 * Default namespace of every output element. Its URI also begins the schemaLocation value.
	 */
	Namespace qNamespace = Namespace.getNamespace("http://schema.example/dext/schema/draft");
	/**
	 * The constructor overwrites this with the namespace URI, a space and saveLoc before addroot
	 * reads it.
	 */
	String schemaLocation = " ";
	
	/**
	 * Id prefixes. Each generated id is one of these followed by randomGen's number, so rc00 and
	 * 4821 give rc004821.
	 */
	public static final String qudex = "qudex_";
	public static final String rc = "rc00";
	public static final String ss = "ss00";
	public static final String ds = "ds00";
	public static final String sc = "sc00";
	public static final String t = "text00";
	public static final String a = "aud00";
	public static final String i = "img00";
	public static final String lp = "lp00";
	public static final String cp = "cp00";
	public static final String cc = "cc00";
	public static final String mc = "mc00";
	public static final String m = "m00";
	public static final String mt = "mt00";
	public static final String catc = "catc00";
	public static final String relc = "relc00";
	public static final String or = "or00";
	public static final String par = "par00";
	public static final String ar = "ar00";
	public static final String vid = "vid00";
	
	/**
	 * Canonical relation names. getAppropriateRelationName compares its input with the lower-cased
	 * form of these and returns the camel-case constant.
	 */
	public static final String isA = "isA";
	public static final String isChildOf = "isChildOf";
	public static final String isParentOf = "isParentOf";
	public static final String isMemberOf = "isMemberOf";
	public static final String isDerivedFrom = "isDerivedFrom";
	public static final String isRevisionHistoryFor = "isRevisionHistoryFor";
	public static final String isCriticalReviewOf = "isCriticalReviewOf";
	public static final String isOverviewOf = "isOverviewOf";
	public static final String isVersionOf = "isVersionOf";
	public static final String isFormatOf = "isFormatOf";
	public static final String isReferencedBy = "isReferencedBy";
	public static final String isBasedOn = "isBasedOn";
	public static final String isPartOf = "isPartOf";
	public static final String isAssociateOf = "isAssociateOf";
	public static final String isInstanceOf = "isInstanceOf";
	public static final String isLinkedTo = "isLinkedTo";
	public static final String isRelatedTo = "isRelatedTo";
	public static final String isAssignedTo = "isAssignedTo";
	public static final String isEqualTo = "isEqualTo";
	public static final String isNotEqualTo = "isNotEqualTo";
	public static final String hasFormat = "hasFormat";
	public static final String hasVersion = "hasVersion";
	public static final String hasPart = "hasPart";
	
	public static final String hasBibliographicInfoIn = "hasBibliographicInfoIn";
	public static final String references = "references";
	public static final String requires = "requires";
	public static final String other = "other";
	
	public Transform(File file, String savePath, String saveLoc)
	{
		// With saveLoc schema.xsd the value is the namespace URI, a space, then schema.xsd, which
		// is the URI-and-location pair form that xsi:schemaLocation uses.
		schemaLocation =  qNamespace.getURI() +" " + saveLoc;
		
		
		// Parse reads the file, and StoredHU then serves the stored root's children by name.
		parser = new Parse(file);
		shu = new StoredHU(parser.getRootElement());
	
		primDocs = shu.getStoredHUElement("primDocs");//add the list for each primDocs element to a corresponing object
		pdocs = new PrimDocs(primDocs);
	
		
		//Get storedhu -> datasources
		dsources = shu.getStoredHUElement("dataSources");
		dSources = new DataSources(dsources);
	
		//get storedhu -> HermUnit
		hermUnit  = shu.getStoredHUElement("hermUnit");
		hu = new HermUnit(hermUnit);
	
		memos = shu.getStoredHUElement("memos"); 
		ms = new Memos(memos);
		
		codes = shu.getStoredHUElement("codes");
		cs = new Codes(codes);
	
		family = shu.getStoredHUElement("families");
		families = new Families(family);
		// The families wrapper has to exist first, because the primary document families element
		// is fetched through it and not from the stored root.
		pdFamily = families.getFamiliesElement("primDocFamilies");
		primDocFamilies = new PrimDocFamilies(pdFamily);
	
		link = shu.getStoredHUElement("links");
		links = new Links(link);
		
		// Every link kind lives under the links element, so links must be wrapped before these
		// lookups.
		osLink = links.getLinksElement("objectSegmentLinks");
		osLinks = new ObjectSegmentLinks(osLink);
		clprotos = links.getLinksElement("codeLinkProtos");
		clp = new CodeLinkProtos(clprotos);
		clinks = links.getLinksElement("codeLinks");
		cl = new CodeLinks(clinks);
		mmlinks = links.getLinksElement("memoMemoLinks");
		mml = new MemoMemoLinks(mmlinks);
		mclinks = links.getLinksElement("memoCodeLinks");
		mcl = new MemoCodeLinks(mclinks);
		cmlinks = links.getLinksElement("codeMemoLinks");
		cml = new CodeMemoLinks(cmlinks);
		

		
	
	
		// Sections are appended in a fixed order, each after an XML comment naming it. The root
		// needs shu and hu, and every section needs the wrappers built above.
		Element r = addroot();
		
	
		r.addContent(new Comment("Resource Collection section")).addContent(addResourceCollection());
		r.addContent(new Comment("Segment Collection section")).addContent(addSegmentCollection());
		r.addContent(new Comment("Code Collection section")).addContent(addCodeCollection());


		// The memo section is dropped only when a first quotation is found, the unit, the memos
		// section, that document and that quotation all lack comments, there is no memos list, and
		// some code also lacks a comment.
		if(checkForMemo())
		{
			r.addContent(new Comment("Memo Collection section")).addContent(addMemoCollection());
		}


		r.addContent(new Comment("Category Collection section")).addContent(addCategoryCollection());

	
	
		// The relation section is dropped only when every link list, including the code link
		// protos, is null.
		if(checkForLinks())
		{
			r.addContent(new Comment("Relation Collection section")).addContent(addRelationCollection());
		}
	
		// Writing is the last step of construction, so it runs before the caller gets the
		// instance, whether or not the write succeeds.
		doc = new Document(r);
	
		printMets(savePath);
	}
	
	/**
	 * Pretty-prints doc to savePath, so doc must already be built. Any exception, from opening the
	 * file or from writing it, is reported only as File invalid on standard output and is not
	 * rethrown.
	 */
	public void printMets(String savePath)
	{
	
		try {
			FileOutputStream qudexOutputFile = new FileOutputStream(savePath);
		
		
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
		
			outputter.output(doc,qudexOutputFile);
		
			qudexOutputFile.flush();
			qudexOutputFile.close();
		} catch (Exception e) 
		{
				System.out.println("File invalid");
		}
	}

	/**
	 * Draws one value from a fresh Random in the range 0 to 99,999,999. The loop body returns on
	 * its first pass, so only one number is drawn per call. The loop variable i shadows the img00
	 * constant only inside the loop.
	 */
	public int randomGen()
	{	
		int randomInt = 0;
		Random randomGenerator = new Random();
		for (int i = 1; i <= 10; ++i){
	       randomInt = randomGenerator.nextInt(100000000);
	       return randomInt;
		}
	   return randomInt;
	}
	
	public Element addroot()
	{
		// Besides schemaLocation, only the id is set on every run. The label, dates and creator
		// depend on what the input holds.
		Element root = new Element("qudex",qNamespace);
		root.addNamespaceDeclaration(n_xsi);
		root.setAttribute("schemaLocation",schemaLocation,n_xsi);
		Attribute md = shu.getStoredHUAttribute("lastSaved");
		Attribute cd = hu.getHermUnitAttribute("cDate"); 
	
		// A missing lastSaved, creator or cDate is left off. A missing name throws
		// NullPointerException here, so only the label is left off. The id below is set regardless.
		try
		{
			if (md != null && md.getValue() != null && !md.getValue().equals(""))
			{
				root.setAttribute(mdate, md.getValue());
			}
	
		
		// The creator is read from the stored root, not the herm unit, and is copied whenever the
		// attribute exists, even when it is empty.
		if (shu.getStoredHUAttribute("creator") != null)
		{
			Attribute c = shu.getStoredHUAttribute("creator");
			root.setAttribute(creator,c.getValue());
		}
	
		if (cd != null && cd.getValue() != null && !cd.getValue().equals(""))
		{
			root.setAttribute(cdate,cd.getValue());
		}
		
		Attribute name = hu.getHermUnitAttribute("name");
		root.setAttribute(label,name.getValue());
		
			
		} catch (NullPointerException e)
		{
			
		}
		// A draw of 4821 gives the id qudex_4821.
		root.setAttribute(id, qudex+String.valueOf(randomGen()));
		
		return root;
	}

	/**
	 * Builds a sources list from the data sources and a documents list from the primary documents.
	 * Either list is left out when its wrapper returns null. If any attribute lookup below yields
	 * null, the getValue call throws, and nothing in this method catches it.
	 */
	public Element addResourceCollection()
	{
		Element resourceCollection =  new Element("resourceCollection",qNamespace);
		
		resourceCollection.setAttribute(id,rc + String.valueOf(randomGen()));
		
		if(dSources.getDataSources() != null)
		{
			Element sources = new Element("sources",qNamespace);
	
			sources.setAttribute(id,ss + String.valueOf(randomGen()));
			for (Object ds_obj : dSources.getDataSources()) 
			{
	
				DataSource dataSource = (DataSource) ds_obj;
				Element source = new Element("source",qNamespace);
				Attribute identifier = (Attribute) dataSource.getAttributes().get("id");
				Attribute loc = (Attribute) dataSource.getAttributes().get("loc");
				Attribute mime = (Attribute) dataSource.getAttributes().get("mime");
			
				source.setAttribute(id, identifier.getValue());
				source.setAttribute(location, loc.getValue());
				source.setAttribute(mimeType, mime.getValue());
				// The source's own id is passed, so getElementBasedOnMime finds this same source
				// and maps its mime. Codes 1 (plain) and 4 (rtf) both become text.
				int resourceType = getElementBasedOnMime(identifier.getValue());
			
				if (resourceType == 1 || resourceType == 4)
				{
					source.setAttribute("resourceType", "text");
				}
				else if (resourceType == 2)
				{
					source.setAttribute("resourceType", "audio");
				}
				else if (resourceType == 3)
				{
					source.setAttribute("resourceType", "image");
				}
			
				else if (resourceType == 5)
				{
					source.setAttribute("resourceType", "video");
				}
				else
				{
					// Code 0 means an unrecognised mime, such as text/html, and the raw mime is
					// then kept as otherResourceType.
					source.setAttribute("resourceType", "other");
					source.setAttribute("otherResourceType",mime.getValue());
				}
				sources.addContent(source);
			}
	
			resourceCollection.addContent(new Comment("sources")).addContent(sources);
		}
		
		
		
		if(pdocs.getPrimDocs() != null)
		{
			
			Element documents = new Element("documents",qNamespace);
			documents.setAttribute(id,ds + String.valueOf(randomGen()));
	
			for (Object pds_obj : pdocs.getPrimDocs()) 
			{
				PrimDoc pd = (PrimDoc) pds_obj;
				Element document = new Element("document",qNamespace);
				Attribute identifier = (Attribute) pd.getAttributes().get("id");
				Attribute ref = (Attribute) pd.getAttributes().get("loc");
				Attribute cd = (Attribute) pd.getAttributes().get("cDate");
				Attribute md = (Attribute) pd.getAttributes().get("mDate");
				Attribute au = (Attribute) pd.getAttributes().get("au");
				Attribute name = (Attribute) pd.getAttributes().get("name");
			
				document.setAttribute(id, identifier.getValue());
				document.setAttribute(resourceRef, ref.getValue());
				document.setAttribute(label, name.getValue());
				document.setAttribute(creator, au.getValue());
				document.setAttribute(cdate, cd.getValue());
				document.setAttribute(mdate, md.getValue());
				// A document's loc is treated as a data source id. When no source has that id, or
				// its mime is unrecognised, the code is 0 and the document is marked memoSource.
				int resourceType = getElementBasedOnMime(ref.getValue());
				if (resourceType == 0)
				{
					document.setAttribute("documentType", "memoSource");
				}
				else
				{
					document.setAttribute("documentType", "source");
				}
				
				
				documents.addContent(document);
			}
			
			resourceCollection.addContent(new Comment("documents")).addContent(documents);
			return resourceCollection;
		}

		return resourceCollection;
	}

	/**
	 * Walks every quotation of every primary document and emits one segment for each, in input
	 * order. The media child depends on the code that getElementBasedOnMime gives for the owning
	 * document's loc. The quotation's own loc holds the position within that media.
	 */
	public Element addSegmentCollection()
	{
		Element segmentCollection = new Element("segmentCollection",qNamespace);
		segmentCollection.setAttribute(id,sc + String.valueOf(randomGen()));
		for (Object pds_obj : pdocs.getPrimDocs()) 
		{	
			PrimDoc pd = (PrimDoc) pds_obj;
			for (Object qs_obj : pd.getQuotationsObjects()) 
			{	
				// Assigns the shared fields qs and q, which checkForMemo also overwrites.
				qs = (Quotations)qs_obj;
				for (Object q_obj : qs.getQuotation()) 
				{
					q = (Quotation)q_obj;	
				
					Element segment = new Element("segment",qNamespace);
					Attribute identifier = (Attribute) q.getAttributes().get("id");
					Attribute name = (Attribute) q.getAttributes().get("name");
					Attribute cd = (Attribute) q.getAttributes().get("cDate");
					Attribute md = (Attribute) q.getAttributes().get("mDate");
					Attribute au = (Attribute) q.getAttributes().get("au");
					Attribute loc = (Attribute) q.getAttributes().get("loc");
		
					// These attributes are set before the media switch, so a segment whose media
					// step fails still carries its id, label, creator and dates.
					segment.setAttribute(id, identifier.getValue());
					segment.setAttribute(label, name.getValue());
					segment.setAttribute(creator, au.getValue());
					segment.setAttribute(cdate, cd.getValue());
					segment.setAttribute(mdate, md.getValue());
		
					// The position comes from the quotation, but the media source is the
					// document's loc, looked up as a data source id.
					Attribute ref = (Attribute) pd.getAttributes().get("loc");
					try
					{	
						// Exceptions in this switch, such as a null loc or ref, are caught and
						// reported below. The segment is still appended with whatever was set
						// before the throw.
						switch (getElementBasedOnMime(ref.getValue()))
						{
						case 1:
							Element pText =  new Element("text",qNamespace);
							pText.setAttribute(id, t + String.valueOf(randomGen()));
							
							pText.setAttribute("src",ref.getValue());
							try
							{
								// getTextMethod counts the loc tokens. Two tokens select character
								// offsets and four select line positions. Any other count adds
								// nothing, so the segment gets no text element.
								switch(getTextMethod(loc.getValue()))
								{
									case 1:
										Element cParam = new Element("characterParam", qNamespace);
										cParam.setAttribute(id, cp+String.valueOf(randomGen()));
										// For loc 12,40 this gives startCharOffset 12 and
										// endCharOffset 40. With exactly two tokens the loop runs
										// once.
										StringTokenizer st = new StringTokenizer(loc.getValue(),"@,");
										while(st.hasMoreTokens())
										{
											cParam.setAttribute("startCharOffset",st.nextToken());
											cParam.setAttribute("endCharOffset",st.nextToken());
										}
										pText.addContent(cParam);
										segment.addContent(pText);
										break;
									case 2:
										Element lParam = new Element("lineParam", qNamespace);
										lParam.setAttribute(id, lp+String.valueOf(randomGen()));
										// Loc 3@5,7@9 splits into 3, 5, 7 and 9, giving
										// startOffset 3, startLine 5, endOffset 7 and endLine 9.
										StringTokenizer stok = new StringTokenizer(loc.getValue(),"@,");
										while (stok.hasMoreTokens())
										{
											lParam.setAttribute("startOffset",stok.nextToken());
											lParam.setAttribute("startLine",stok.nextToken());
											lParam.setAttribute("endOffset",stok.nextToken());
											lParam.setAttribute("endLine",stok.nextToken());
										}
										pText.addContent(lParam);
										segment.addContent(pText);
										break;
									default:
										break;
								}
							} catch (Exception e)
							{
								// An error here is reported and leaves the segment without its
								// text element. The outer catch is not reached, and the segment is
								// still appended.
								System.out.println("Segment " + identifier.getValue() + " invalid: " + e);
							}
							
										
							break;
						case 2:
							Element audio = new Element("audio", qNamespace);
							audio.setAttribute(id, a+String.valueOf(randomGen()));
							audio.setAttribute("src",ref.getValue());
							Element param = new Element("param", qNamespace);
							param.setAttribute(id, par+String.valueOf(randomGen()));
							// Each pair sets clipBegin and clipEnd again, so with more than two
							// tokens the last pair wins. An odd token count throws
							// NoSuchElementException, which is caught and reported below. The
							// segment is still added, but without the audio element.
							StringTokenizer stoken = new StringTokenizer(loc.getValue(),"@,");
							while(stoken.hasMoreTokens())
							{
								param.setAttribute("clipBegin",stoken.nextToken());
								param.setAttribute("clipEnd",stoken.nextToken());
							}
							audio.addContent(param);
							segment.addContent(audio);
							break;
						case 3:
							Element image = new Element("image", qNamespace);
							// i here is the img00 prefix constant, since this method has no local
							// named i.
							image.setAttribute(id, i+String.valueOf(randomGen()));
							image.setAttribute("src",ref.getValue());
							Element area = new Element("area",qNamespace);
							area.setAttribute(id, ar+String.valueOf(randomGen()));
							// All tokens are kept, joined by single spaces with a trailing one, so
							// loc 10@20,30@40 gives coords of 10 20 30 40 followed by a space.
							StringTokenizer imageToken = new StringTokenizer(loc.getValue(),"@,");
							String tok = "";
							while (imageToken.hasMoreTokens())
							{
								tok += imageToken.nextToken() + " ";
							}
							area.setAttribute("coords",tok);
							image.addContent(area);
							segment.addContent(image);
							break;
						case 4:
							Element rtfText = new Element("text",qNamespace);
							rtfText.setAttribute(id, t + String.valueOf(randomGen()));
							
							rtfText.setAttribute("src",ref.getValue());
							try
							{
								// Handled the same way as plain text, and it also emits an element
								// named text. Only the local variable names differ.
								switch(getTextMethod(loc.getValue()))
								{
									case 1:
										Element cParam = new Element("characterParam", qNamespace);
										cParam.setAttribute(id, cp+String.valueOf(randomGen()));
										StringTokenizer st = new StringTokenizer(loc.getValue(),"@,");
										while(st.hasMoreTokens())
										{
											cParam.setAttribute("startCharOffset",st.nextToken());
											cParam.setAttribute("endCharOffset",st.nextToken());
										}
										rtfText.addContent(cParam);
										segment.addContent(rtfText);
										break;
									case 2:
										Element lParam = new Element("lineParam", qNamespace);
										lParam.setAttribute(id, lp+String.valueOf(randomGen()));
										StringTokenizer stok = new StringTokenizer(loc.getValue(),"@,");
										while (stok.hasMoreTokens())
										{
											lParam.setAttribute("startOffset",stok.nextToken());
											lParam.setAttribute("startLine",stok.nextToken());
											lParam.setAttribute("endOffset",stok.nextToken());
											lParam.setAttribute("endLine",stok.nextToken());
										}
										rtfText.addContent(lParam);
										segment.addContent(rtfText);
										break;
									default:
										break;
								}
							} catch (Exception e)
							{
								System.out.println("Segment " + identifier.getValue() + " invalid: " + e);
							}
							
										
							
							break;
						case 5:
							Element video = new Element("video",qNamespace);
							video.setAttribute(id, vid+String.valueOf(randomGen()));
							video.setAttribute("src",ref.getValue());
							Element videoParam = new Element("param", qNamespace);
							videoParam.setAttribute(id, par+String.valueOf(randomGen()));
							// Same pairing as audio: the last pair wins, and an odd token count
							// leaves the segment without the video element, reported below.
							StringTokenizer videoStoken = new StringTokenizer(loc.getValue(),"@,");
							while (videoStoken.hasMoreTokens())
							{
								videoParam.setAttribute("clipBegin", videoStoken.nextToken());
								videoParam.setAttribute("clipEnd", videoStoken.nextToken());
							}
							video.addContent(videoParam);
							segment.addContent(video);
							break;
							
						// Code 0, meaning no matching source or an unknown mime, leaves the
						// segment with no media child.
						default:
							
							break;
						}
					} catch (Exception e)
					{
						System.out.println("Segment " + identifier.getValue() + " invalid: " + e);
					}
					
					// Appended even when the media step failed, so a failed media step still
					// yields a segment.
					segmentCollection.addContent(new Comment("segment")).addContent(segment);
				}
			}
		}
		
		return segmentCollection;
	}

	/**
	 * Copies each code's id, name, dates and author into a code element. No attribute here is
	 * optional: a null lookup makes getValue throw, and nothing catches it.
	 */
	public Element addCodeCollection()
	{
		Element codeCollection = new Element("codeCollection", qNamespace);
		codeCollection.setAttribute(id, cc+String.valueOf(randomGen()));
	
		for (Object cs_obj : cs.getCodes()) 
		{	
			Code c = (Code)cs_obj;
		
			Element code = new Element("code", qNamespace);
			Attribute identifier = (Attribute) c.getAttributes().get("id");
			Attribute name = (Attribute) c.getAttributes().get("name");
			Attribute cd = (Attribute) c.getAttributes().get("cDate");
			Attribute md = (Attribute) c.getAttributes().get("mDate");
			Attribute au = (Attribute) c.getAttributes().get("au");
	
			code.setAttribute(id, identifier.getValue());
			code.setAttribute(label, name.getValue());
			code.setAttribute(cdate, cd.getValue());
			code.setAttribute(mdate, md.getValue());
			code.setAttribute(creator, au.getValue());
		
			codeCollection.addContent(new Comment("code")).addContent(code);
		}
	
		return codeCollection;
	}

	/**
	 * Decides whether the memo section is written. Every branch in the innermost loop returns, so
	 * only the first quotation found across all documents is examined. When no document has any
	 * quotation, the result is true.
	 */
	public boolean checkForMemo()
	{
	
		for (Object obj : pdocs.getPrimDocs())
		{	
			PrimDoc pd = (PrimDoc) obj;
			for (Object qs_obj : pd.getQuotationsObjects())
			{	
				qs = (Quotations)qs_obj;
				// only the first quotation of each non-empty quotations list is checked
				for (Object q_obj : qs.getQuotation()) 
				{
					q = (Quotation)q_obj;
					// Any comment on the herm unit, the memos section, this document or this
					// quotation, or any non-null memos list, turns the section on.
					if (hu.getComment() != null ||  ms.getComment() != null || ms.getMemos() != null
						|| pd.getComment() != null || q.getComment() != null)
					{
						return true;
					}
					else if (checkForCodeComment())
					{
						return false;
					}
					else
					{
						return true;
					}
				}
			}
		}
		return true;
	}

	// true if some code has no comment
	public boolean checkForCodeComment()
	{
		for (Object c_obj : cs.getCodes())
		{
			Code c = (Code)c_obj;
		
			if (c.getComment() == null)
			{
				return true;
			}
		}
		// Reached only when every code has a comment or the codes list is empty.
		return false;
	}

	/**
	 * Emits one memo element per memo. The label, dates and creator are set inside the comment
	 * loop, so a memo with no comments carries only its id. Each comment adds its own memoText
	 * child: two comments give two memoText elements, and the same attributes are set twice.
	 */
	public Element addMemoCollection()
	{
		Element memoCollection = new Element("memoCollection", qNamespace);
		memoCollection.setAttribute(id, mc+String.valueOf(randomGen()));
	
		if(ms.getMemos() != null)
		{
			for (Object m_obj : ms.getMemos()) 
			{	
				// This local m shadows the m00 prefix constant inside the loop.
				Memo m = (Memo)m_obj;
		
				Element memo = new Element("memo", qNamespace);
				Attribute identifier = (Attribute) m.getAttributes().get("id");
				Attribute name = (Attribute) m.getAttributes().get("name");
				Attribute cd = (Attribute) m.getAttributes().get("cDate");
				Attribute md = (Attribute) m.getAttributes().get("mDate");
				Attribute au = (Attribute) m.getAttributes().get("au");
		
				memo.setAttribute(id, identifier.getValue());
			
				for (Object c_obj : m.getComment())
				{
					org.ukda.transform.atlas.dextmets.Comment c = (org.ukda.transform.atlas.dextmets.Comment) c_obj; 
			
					memo.setAttribute(label,name.getValue());
					memo.setAttribute(cdate, cd.getValue());
					memo.setAttribute(mdate, md.getValue());
					memo.setAttribute(creator, au.getValue());
		
					Element memoText = new Element("memoText", qNamespace);
					memoText.setAttribute(id, mt+String.valueOf(randomGen()));
					// JDOM's Element.getValue returns the concatenated text of the comment element
					// and its descendants, without markup.
					memoText.setText(c.getElement().getValue());
					memo.addContent(memoText);
			
				}
		
				memoCollection.addContent(new Comment("memo")).addContent(memo);
		
			}
		}
	
		return memoCollection;
	}

	/**
	 * Turns each primary document family into a category. The family's item ids become one
	 * space-separated reference list. It is named categoryRefs when at least one item id equals
	 * some family's id, and documentRefs otherwise.
	 */
	public Element addCategoryCollection()
	{
		Element categoryCollection = new Element("categoryCollection", qNamespace);
		categoryCollection.setAttribute(id, catc+String.valueOf(randomGen()));
		for (Object pdf_obj : primDocFamilies.getFamilies())
		{
			PrimDocFamily pdf = (PrimDocFamily) pdf_obj;
			Element category = new Element("category", qNamespace);
			Attribute identifier = (Attribute) pdf.getAttributes().get("id");
			Attribute name = (Attribute) pdf.getAttributes().get("name");
			Attribute cd = (Attribute) pdf.getAttributes().get("cDate");
			Attribute md = (Attribute) pdf.getAttributes().get("mDate");
			Attribute au = (Attribute) pdf.getAttributes().get("au");
		
			category.setAttribute(id, identifier.getValue());
			category.setAttribute(label, name.getValue());
			category.setAttribute(cdate, cd.getValue());
			category.setAttribute(mdate, md.getValue());
			category.setAttribute(creator, au.getValue());
		
			// The reference list does not depend on the current item, so each pass sets the same
			// attribute to the same value. A family with no items gets neither attribute.
			for (Object itm_obj : pdf.getItems())
			{
				Item itm = (Item) itm_obj;
				// Prints each item's comment to standard output with no separator. This does not
				// affect the output document.
				System.out.print(itm.getComment());
				// Items f2 and d7, where f2 is a family id, give categoryRefs set to f2 d7 plus a
				// trailing space, even though d7 is not a family.
				if (checkForItem(pdf))
				{
					category.setAttribute(categoryRefs,getItemValue(pdf));
				}
				else
				{
					category.setAttribute("documentRefs",getItemValue(pdf));
				}
			}
			
			categoryCollection.addContent(new Comment("category")).addContent(category);
		}
	
		return categoryCollection;
	}

	/**
	 * Collects every link kind into objectRelation elements with random ids, in this order:
	 * coding, memoing, code-code, memo-memo, memo-code, code-memo. A kind is skipped when its list
	 * is null.
	 */
	public Element addRelationCollection()
	{
		
		Element relationCollection = new Element("relationCollection", qNamespace);
	
		relationCollection.setAttribute(id, relc+String.valueOf(randomGen()));
		
		Codings codings = osLinks.getCodings();
		Memoings memoings = osLinks.getMemoings();
		
		if (codings.getLinks() != null)
		{
			for (Object ilink_obj : codings.getLinks())
			{
				ILink ilink = (ILink) ilink_obj;
				
				Element objectRelation = new Element("objectRelation", qNamespace);
				objectRelation.setAttribute(id, or+String.valueOf(randomGen()));
				
				Attribute obj = (Attribute) ilink.getAttributes().get("obj");
				Attribute qRef = (Attribute) ilink.getAttributes().get("qRef");
				
				// For coding and memoing links, obj becomes the source and qRef, the quotation
				// reference, becomes the target.
				objectRelation.setAttribute(objectType,"codeSegment");
			
				objectRelation.setAttribute(objectSource, obj.getValue());
				objectRelation.setAttribute(objectTarget, qRef.getValue());

				relationCollection.addContent(new Comment("object relation")).addContent(objectRelation);
			}
		}
		
		if (memoings.getILinks() != null)
		{
			for (Object ilink_obj : memoings.getILinks())
			{
				ILink ilink = (ILink) ilink_obj;
				
				Element objectRelation = new Element("objectRelation", qNamespace);
				objectRelation.setAttribute(id, or+String.valueOf(randomGen()));
				
				Attribute obj = (Attribute) ilink.getAttributes().get("obj");
				Attribute qRef = (Attribute) ilink.getAttributes().get("qRef");
				
				objectRelation.setAttribute(objectType,"memoSegment");
			
				objectRelation.setAttribute(objectSource, obj.getValue());
				objectRelation.setAttribute(objectTarget, qRef.getValue());

				relationCollection.addContent(new Comment("object relation")).addContent(objectRelation);
			}
		}


		if(cl.getCodeLink() != null)
		{
			for (Object cl_obj : cl.getCodeLink())
			{
				CodeLink clink = (CodeLink) cl_obj;
			
				Element objectRelation = new Element("objectRelation", qNamespace);
				objectRelation.setAttribute(id, or+String.valueOf(randomGen()));
	
				objectRelation.setAttribute(objectType,"codeCode");
			
				// Attributes are copied by name while iterating the attribute map, so the order
				// they are set in follows the map's iteration. Names other than the six handled
				// here are dropped.
				for (Object obj : clink.getAttributes().values()) 
				{
					Attribute att = (Attribute) obj;
					if (att.getName().equals("au"))
					{
						objectRelation.setAttribute(creator, att.getValue());
					}
					else if (att.getName().equals("rel"))
					{
						// rel holds a link proto id. If rel 5 has the proto descr Is Part Of, that
						// becomes is part of, then ispartof, which getAppropriateRelationName maps
						// to isPartOf.
						String relation = getRelationNameToken(getRelationName(att.getValue()).toLowerCase());
						String appRelationName = getAppropriateRelationName(relation);
						// An unmatched name, such as a descr of causes, is written as other, with
						// the raw descr kept in otherRelationName. A rel with no matching proto
						// yields a descr of one space, which also ends up as other.
						if (appRelationName.equals("other"))
						{
							objectRelation.setAttribute(relationName, "other");
							objectRelation.setAttribute(otherRelationName,getRelationName(att.getValue()));
						}
						else
						{
							objectRelation.setAttribute(relationName, appRelationName);
						}
					}
					else if (att.getName().equals("source"))
					{
						objectRelation.setAttribute(objectSource, att.getValue());
					}
					else if (att.getName().equals("target"))
					{
						objectRelation.setAttribute(objectTarget, att.getValue());
					}
					else if (att.getName().equals("cDate"))
					{
						objectRelation.setAttribute(cdate, att.getValue());
					}
					else if (att.getName().equals("mDate"))
					{
						objectRelation.setAttribute(mdate, att.getValue());
					}		
				}
				relationCollection.addContent(new Comment("object relation")).addContent(objectRelation);
			}
		}
	
	
		if(mml.getMemoMemoLink() != null)
		{
			for (Object mml_obj : mml.getMemoMemoLink())
			{
				MemoMemoLink memoMemoLink = (MemoMemoLink) mml_obj;
			
				Element objectRelation = new Element("objectRelation", qNamespace);
				objectRelation.setAttribute(id, or+String.valueOf(randomGen()));
			
				objectRelation.setAttribute(objectType,"memoMemo");
				// Memo-memo, memo-code and code-memo links keep only their source and target.
				// Their other attributes are not copied.
				Attribute source = (Attribute) memoMemoLink.getAttributes().get("source");
				Attribute target = (Attribute) memoMemoLink.getAttributes().get("target");
		
				objectRelation.setAttribute(objectSource, source.getValue());
				objectRelation.setAttribute(objectTarget, target.getValue());
				relationCollection.addContent(new Comment("object relation")).addContent(objectRelation);
			}
		}
	
	
		if(mcl.getMemoCodeLink() != null)
		{
			for (Object mcl_obj : mcl.getMemoCodeLink())
			{
				MemoCodeLink memoCodeLink = (MemoCodeLink) mcl_obj;
			
				Element objectRelation = new Element("objectRelation", qNamespace);
				objectRelation.setAttribute(id, or+String.valueOf(randomGen()));
			
				objectRelation.setAttribute(objectType,"memoCode");
				Attribute source = (Attribute) memoCodeLink.getAttributes().get("source");
				Attribute target = (Attribute) memoCodeLink.getAttributes().get("target");
		
				objectRelation.setAttribute(objectSource, source.getValue());
				objectRelation.setAttribute(objectTarget, target.getValue());
				relationCollection.addContent(new Comment("object relation")).addContent(objectRelation);
			}
		}
	
	
		if(cml.getCodeMemoLink() != null)
		{
			for (Object cml_obj : cml.getCodeMemoLink())
			{
				CodeMemoLink codeMemoLink = (CodeMemoLink) cml_obj;
			
				Element objectRelation = new Element("objectRelation", qNamespace);
				objectRelation.setAttribute(id, or+String.valueOf(randomGen()));
			
				objectRelation.setAttribute(objectType,"codeMemo");
				Attribute source = (Attribute) codeMemoLink.getAttributes().get("source");
				Attribute target = (Attribute) codeMemoLink.getAttributes().get("target");
		
				objectRelation.setAttribute(objectSource, source.getValue());
				objectRelation.setAttribute(objectTarget, target.getValue());
				relationCollection.addContent(new Comment("object relation")).addContent(objectRelation);
			}
		}	
		return relationCollection;
	}

	/**
	 * Expects input that is already lower-cased with its spaces removed. The input is compared
	 * with each tested name's lower-cased form, and the camel-case constant is returned. Any token
	 * not equal to one of the names tested below returns other.
	 */
	public String getAppropriateRelationName(String relation)
	{
		if (relation.equals(isA.toLowerCase())) 
		{
			return isA;
		} 
		else if (relation.equals(isPartOf.toLowerCase())) 
		{
			return isPartOf;
		} 
		else if (relation.equals(isChildOf.toLowerCase())) 
		{
			return isChildOf;
		} 
		else if (relation.equals(isParentOf.toLowerCase())) 
		{
			return isParentOf;
		}	
		else if (relation.equals(isMemberOf.toLowerCase())) 
		{
			return isMemberOf;
		}
		else if (relation.equals(isDerivedFrom.toLowerCase())) 
		{
			return isDerivedFrom;
		}
		else if (relation.equals(isRevisionHistoryFor.toLowerCase())) 
		{
			return isRevisionHistoryFor;
		}
		else if (relation.equals(isCriticalReviewOf.toLowerCase())) 
		{
			return isCriticalReviewOf;
		}
		else if (relation.equals(isOverviewOf.toLowerCase())) 
		{
			return isOverviewOf;
		}
		else if (relation.equals(isVersionOf.toLowerCase())) 
		{
			return isVersionOf;
		}
		else if (relation.equals(isFormatOf.toLowerCase())) 
		{
			return isFormatOf;
		}
		else if (relation.equals(isReferencedBy.toLowerCase())) 
		{
			return isReferencedBy;
		}
		else if (relation.equals(isBasedOn.toLowerCase())) 
		{
			return isBasedOn;
		}
		else if (relation.equals(isAssociateOf.toLowerCase())) 
		{
			return isAssociateOf;
		}
		else if (relation.equals(isInstanceOf.toLowerCase())) 
		{
			return isInstanceOf;
		}
		else if (relation.equals(isLinkedTo.toLowerCase())) 
		{
			return isLinkedTo;
		}
		else if (relation.equals(isRelatedTo.toLowerCase())) 
		{
			return isRelatedTo;
		}
		else if (relation.equals(isAssignedTo.toLowerCase())) 
		{
			return isAssignedTo;
		}
		else if (relation.equals(isEqualTo.toLowerCase())) 
		{
			return isEqualTo;
		}
		else if (relation.equals(isNotEqualTo.toLowerCase())) 
		{
			return isNotEqualTo;
		}
		else if (relation.equals(hasFormat.toLowerCase())) 
		{
			return hasFormat;
		}
		else if (relation.equals(hasVersion.toLowerCase())) 
		{
			return hasVersion;
		}
		else if (relation.equals(hasBibliographicInfoIn.toLowerCase())) 
		{
			return hasBibliographicInfoIn;
		}
		else if (relation.equals(references.toLowerCase())) 
		{
			return references;
		}
		else if (relation.equals(requires.toLowerCase())) 
		{
			return requires;
		}
		else
		{
			return other;
		}
	
	}
	
	/**
	 * Drops spaces by joining the space-separated tokens, so is part of gives ispartof. Tabs and
	 * other whitespace are kept. An empty or all-space input gives the empty string.
	 */
	public String getRelationNameToken(String s)
	{
		String str = "";
		StringTokenizer st = new StringTokenizer(s, " ");
		while (st.hasMoreTokens())
		{
			str += st.nextToken();
		}
		return str;
	}

	/**
	 * Returns the descr of the first code link proto whose id equals str. With no match, including
	 * an empty proto list, the result is a single space.
	 */
	public String getRelationName(String str)
	{
		String value = " ";
		for (Object clp_obj : clp.getCodeLinkProto()) 
		{
			CodeLinkProto proto = (CodeLinkProto) clp_obj;
			Attribute identifier = (Attribute) proto.getAttributes().get("id");
			if (str.equals(identifier.getValue()))
			{
				Attribute descr = (Attribute) proto.getAttributes().get("descr");
				value = descr.getValue();
				break;
			}

		}
	
		return value;
	}

	/**
	 * Returns false only when the coding links, code link protos, code links, memo-memo, memo-code
	 * and code-memo links, and the memoing links are all null. Protos alone count, so a file with
	 * protos but no links still gets a relation section that holds only its id.
	 */
	public boolean checkForLinks()
	{
		Codings codings = osLinks.getCodings();
		if ((codings.getLinks() == null) && clp.getCodeLinkProto() == null 
			&& cl.getCodeLink() == null && mml.getMemoMemoLink() == null && 
			mcl.getMemoCodeLink() == null && cml.getCodeMemoLink() == null)
		{
			Memoings memoings = osLinks.getMemoings();
			if (memoings.getILinks() == null)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return true;
		}
	}

	/**
	 * Joins the item ids, each followed by a space, so ids a and b give a b with a trailing space.
	 * A family with no items gives the empty string.
	 */
	public String getItemValue(PrimDocFamily pdf)
	{
		String value = "";

		for (Object itm_obj : pdf.getItems())
		{
			Item itm = (Item) itm_obj;
			Attribute itmValue = (Attribute) itm.getAttributes().get("id");
			value += itmValue.getValue() + " ";
		}
	
		return value;
	}

	/**
	 * Counts the tokens split on @ and comma: 2 returns 1 for character offsets, 4 returns 2 for
	 * line positions, and any other count returns 0. Adjacent separators collapse, so 12,,40 still
	 * counts as two tokens.
	 */
	public int getTextMethod(String loc)
	{
		int count = 0;
		
		StringTokenizer st = new StringTokenizer(loc,"@,");
		while(st.hasMoreTokens())
		{
			count++;
			st.nextToken();
		}
			
		if(count == 2)
		{
			return 1;
		}
		else if (count == 4)
		{
			return 2;
		}
		else
		{
			return 0;
		}		
	}

	/**
	 * True when any item of pdf has the same id as some family, pdf itself included. All family
	 * ids are gathered first, then each item is checked against all of them.
	 */
	public boolean checkForItem(PrimDocFamily pdf)
	{
		ArrayList<String>items = new ArrayList<String>();
		for (Object pdf_obj : primDocFamilies.getFamilies())
		{
			PrimDocFamily pdocf = (PrimDocFamily) pdf_obj;
			Attribute identifier = (Attribute) pdocf.getAttributes().get("id");
			items.add(identifier.getValue());
		}
	
		for(Object itm_obj : pdf.getItems())
		{
			Item itm = (Item) itm_obj;
			Attribute itmValue = (Attribute) itm.getAttributes().get("id");
			for (String v : items)
			{
				if (itmValue.getValue().equals(v))
				{
					return true;
				}
			}
		}
		return false;
	}

	// 1 plain text, 2 audio, 3 image, 4 rtf text, 5 video, 0 unknown
	public int getElementBasedOnMime(String ref)
	{
	
		
		
		// Searches for the data source whose id equals ref and maps its mime by exact,
		// case-sensitive match. An unrecognised mime continues the search, so a later source with
		// the same id can still match. No match at all gives 0.
		for (Object ds_obj : dSources.getDataSources())
		{
	
			DataSource dataSource = (DataSource) ds_obj;
			Attribute identifier = (Attribute) dataSource.getAttributes().get("id");
			if (identifier.getValue().equals(ref))
			{
				
					
				Attribute mime = (Attribute) dataSource.getAttributes().get("mime");
				if (mime.getValue().equals("text/plain"))
				{
					return 1;
				}
				else if (mime.getValue().equals("audio") || (mime.getValue().equals("snd")))
				{
					return 2;
				}
				else if (mime.getValue().equals("bmp") || mime.getValue().equals("image"))
				{
					return 3;
				}
				else if (mime.getValue().equals("text/rtf"))
				{
					return 4;
				}
				else if (mime.getValue().equals("video") || mime.getValue().equals("vid"))
				{
					return 5;
				}
				else
				{
					continue;
				}
				
			}
		}
		return 0;
	}
}
