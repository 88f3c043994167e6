package ibm.AgentBuilder.Library;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * <font face=verdata>
 * The <b>IALibrary</b> class provides methods to read information
 * from a library. It also provides methods to create library elements
 * and to attach implementations.<p>
 *
 * The dbgInfo methods write this object's string form to a stream
 * and are typically used in debugging or quality tests.
 */
public final class IALibrary {
/**
 * This static block runs once, when the class is initialized, so IAJavaPkg.init() is called before
 * any constructor or native method of this class can run.
 */
static
	{
	IAJavaPkg.init();
	}
/**
 * Empty name. The shortened creation overloads pass "" for any string argument the caller leaves
 * out.
 */
public final static String UnNamed = "";

/* Log record types */
public final static int IALibLRT_activity_normal = 1;
/**
 * Log record types are single distinct bits: 1, 2, 4 and 8. The argument-free new_IALibLogRecord
 * overload passes 1, the activity_normal value, as its type.
 */
public final static int IALibLRT_error    = 2;
public final static int IALibLRT_information  = 4;
public final static int IALibLRT_activity_detail = 8;

/**
 * These are consecutive selectors from 0 to 4, where 0 stands for all kinds together.
 */
public final static int IALibICCS_all      = 0;
public final static int IALibICCS_collectors	= 1;
public final static int IALibICCS_rulesets	= 2;
public final static int IALibICCS_ltfactsets	= 3;
public final static int IALibICCS_logsets	= 4;

/* Contents element types */
public final static char IALibICET_collector    = 'a';
/**
 * Element type codes are the letters 'a' to 'i', plus 'u' for unknown. The short
 * new_IALibInferenceContentsElement overloads default to 'u'.
 */
public final static char IALibICET_collectormetadata   = 'b';
public final static char IALibICET_ruleset       = 'c';
public final static char IALibICET_rulesetmetadata     = 'd';
public final static char IALibICET_ltfactset     = 'e';
public final static char IALibICET_ltfactsetmetadata   = 'f';
public final static char IALibICET_rulesmetadata    = 'g';
public final static char IALibICET_ltfactsmetadata     = 'h';
public final static char IALibICET_logset     = 'i';
public final static char IALibICET_ceunknown   = 'u';
/**
 * Metadata name codes. The space is the value every shortened overload in this class fills in.
 */
public final static char nometadataname = ' ';
public final static char defaultmetadataname = '0';

/* Rule status values */
public final static String ACTIVER = "A";
/**
 * All four status groups share "A" for active and "I" for inactive. The "A" default used by the
 * overloads below therefore matches ACTIVER, ACTIVERS, ACTIVEF and ACTIVEFS alike.
 */
public final static String INACTIVER = "I";
/**
 * A deleted flag is true when the item is deleted. Every overload that omits the flag passes
 * false.
 */
public final static boolean DELETEDR = true;
public final static boolean NOTDELETEDR = false;

/* Rule set status values */
public final static String ACTIVERS = "A";
public final static String INACTIVERS = "I";

/* Fact status values */
public final static String ACTIVEF = "A";
public final static String INACTIVEF = "I";
public final static boolean DELETEDF = true;
public final static boolean NOTDELETEDF = false;

/* Fact set status values */
public final static String ACTIVEFS = "A";
public final static String INACTIVEFS = "I";

/**
 * Handle of the native object, where 0 means none. Every wrapper created by this class is given
 * this value along with its own handle.
 */
private int cppObj;
	/**
	 * True when this object wraps a handle it did not create. In that case finalize leaves the
	 * native object alone.
	 */
	boolean objectReference;

/**
<font face=verdata> 

 * The default IALibrary constructor is used to create a reference
 * to a new library.
 */
public IALibrary()
	{
	// objectReference stays false here, so finalize treats the native object as owned by this
	// instance.
	createCPPObjectC();
	}

/**
 * This package-private constructor wraps an existing handle as a reference, so finalize never
 * destroys that handle.
 */
IALibrary(int cppObj)
	{
	objectReference = true;
	this.cppObj = cppObj;
	}

private native int createCPPObjectC();
private native void destroyCPPObject();

/**
<font face=verdata> 

 * Returns the library map name.
 * @exception IAError
 * @return String
 */
public String getMap()
		throws IAError
	{
	// A failure on the native side is rethrown as IAError, keeping the same message number and
	// message text.
	try	{
		return getMapE();
		}
	catch(IAException e)
		{
		// Only the message number and the text carry over. The original IAException and its stack
		// trace are not passed on.
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}

/**
<font face=verdata> 

 * Returns the library type.
 * @exception IAError
 * @return String
 */
public String getType()
		throws IAError
	{
	try	{
		return getTypeE();
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}

/**
<font face=verdata> 

 * Returns the name of the library DLL.
 * @exception IAError
 * @return String
 */
public String getDllName()
		throws IAError
	{
	try	{
		return getDllNameE();
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}

/**
<font face=verdata> 

 * Returns the name of the library.
 * @exception IAError
 * @return String
 */
public String getLibName()
		throws IAError
	{
	try	{
		return getLibNameE();
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}

/**
<font face=verdata> 

 * Returns the top level collector in the library.
 * @exception IAError
 * @return ibm.AgentBuilder.Library.IALibInferenceCollector
 */
public IALibInferenceCollector getTop()
		throws IAError
	{
	// getTopP returns a native handle. It is wrapped with the two-argument constructor, while the
	// creation methods below pass false as a third argument.
	try	{
		return new IALibInferenceCollector(getTopP()
			,cppObj);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}

/* Private native implementation of the getMap method.
   Exception is thrown if the call fails.
*/
private native String getMapE()
		throws IAException;

/* Private native implementation of the getType method.
   Exception is thrown if the call fails.
*/
private native String getTypeE()
		throws IAException;

/* Private native implementation of the getDllName method.
   Exception is thrown if the call fails.
*/
private native String getDllNameE()
		throws IAException;

/* Private native implementation of the getLibName method.
   Exception is thrown if the call fails.
*/
private native String getLibNameE()
		throws IAException;

/* Private native implementation of the getTop method.
   Exception is thrown if the call fails.
*/
private native int getTopP()
		throws IAException;

/**
<font face=verdata> 

 * Populates the given rule set and longterm fact set for the named
 * set in the given collector.
 * @param collectorName must not be null
 * @param tpe set type
 * @param setName must not be null
 * @param rs must not be null
 * @param lfs must not be null
 * @exception IAError
 * @exception NullPointerException collectorName, setName, rs or lfs is null.
 */
public void getConductSet(String collectorName, char tpe
			,String setName
			,IALibInferenceRuleSet rs
			,IALibInferenceLTFactSet lfs)
		throws IAError
	{
	// Nulls are rejected before the native call, so the native side never receives one. tpe is a
	// char and goes through unchecked.
	if( collectorName == null
		|| setName == null
		|| rs == null
		|| lfs == null )
		throw new NullPointerException();
	try	{
		getConductSetE(collectorName,tpe
			,setName,rs,lfs);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}

/* Native implementation of getConductSet.
*/
private native void getConductSetE(String collectorName, char tpe
			,String setName
			,IALibInferenceRuleSet rs
			,IALibInferenceLTFactSet lfs)
		throws IAException;

/**
<font face=verdata> 

 * Method to populate ruleset and longterm fact set in the collector
 * hierarchy starting from and including collector collectorName.<p>
 *
 * @param collectorName UnNamed or "" implies top level collector
 * @param ruleSetName must be given
 * @param ltFactSetName must not be null
 * @param rs NOT null
 * @param lfs NOT null
 * @exception IAError
 * @exception NullPointerException any String parameter, rs or lfs is null.
 */
public void getInferenceSet(String collectorName, String ruleSetName
	,char ruleSetType
	,char ltFactSetType
	,String ltFactSetName
	,IALibInferenceRuleSet rs
	,IALibInferenceLTFactSet lfs)
		throws IAError
	{
	// All three names and both sets must be non-null. The two type chars are passed through as
	// given.
	if( collectorName == null
		|| ruleSetName == null
		|| ltFactSetName == null
		|| rs == null
		|| lfs == null )
		throw new NullPointerException();
	try	{
		getInferenceSetE(collectorName,ruleSetName
			,ruleSetType
			,ltFactSetType
			,ltFactSetName,rs,lfs);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}


/* Native implementation of getInferenceSet.
*/
private native void getInferenceSetE(String collectorName,String ruleSetName,
					char ruleSetType,
					char ltFactSetType,String ltFactSetName, 
					IALibInferenceRuleSet rs, 
					IALibInferenceLTFactSet lfs)
					throws IAException;

/**
<font face=verdata> 

 * Method to attach an implementation to a collector, rule set and
 * longterm fact set.<p>
 *
 * @param collectorName UnNamed or "" implies top level collector
 * @param ruleSetName must not be null
 * @param ltFactSetName must not be null
 * @param implementationName MUST not be null
 * @param delayMiliSeconds delay in milliseconds
 * @exception IAError
 * @exception NullPointerException collectorName, ruleSetName, ltFactSetName,  or implementationName is null.
 */
public void attachImplementation(String collectorName
					,String ruleSetName
					,String ltFactSetName
					,String implementationName
					,int delayMiliSeconds)
		throws IAError
	{
	// delayMiliSeconds is not range-checked, so zero or negative values reach the native side
	// unchanged.
	if( collectorName == null
		|| ruleSetName == null
		|| ltFactSetName == null
		|| implementationName == null )
		throw new NullPointerException();
	try	{
		attachImplementationE(collectorName
					,ruleSetName
					,ltFactSetName
					,implementationName
					,delayMiliSeconds);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}

/* Native implementation of attachImplementation.
*/
private native void attachImplementationE(String collectorName,
						String ruleSetName,
						String ltFactSetName,
						String implementationName,
						int delayMiliseconds)
							throws IAException;

/**
<font face=verdata> 

 * Creates a collector within the collector
 * identified for parenthood.
 * @param parent NOT null can be top Collector.
 * @param name must not be null.
 * @exception IAError
 * @exception NullPointerException any parameter is null
 * @return ibm.AgentBuilder.Library.IALibInferenceCollector
 */
public IALibInferenceCollector new_IALibInferenceCollector(
	IALibInferenceCollector parent
	,String name)
		throws IAError
	{
	// Both arguments are checked before any native work, so no collector is created when either
	// one is null.
	if( parent == null
		|| name == null )
		throw new NullPointerException();
	try	{
		return new IALibInferenceCollector(newIALibInferenceCollector(parent
				,name),cppObj,false);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}

/* Native implementation of new_IALibInferenceCollector.
*/
private native int newIALibInferenceCollector(
	IALibInferenceCollector parent
	,String name)
		throws IAException;

/**
<font face=verdata> 

 * Create a content table element.
 * @param name must not be null
 * @param elementType IALibICET_ruleset, IALibICET_ltfactset, or IALibICET_ceunknown
 * @param metadataName IALibICET_rulesetmetadata or IALibICET_ltfactsetmetadata, nometadataname or defaultmetadataname.
 * @exception IAError general error.
 * @exception NullPointerException name is null.
 * @returns ibm.AgentBuilder.Library.IALibInferenceContentsElement
 */
public IALibInferenceContentsElement new_IALibInferenceContentsElement
	(String name,char elementType,char metadataName)
	throws IAError
	{
	if( name == null
		)
		throw new NullPointerException();
	try	{
		return new IALibInferenceContentsElement(newIALibInferenceContentsElement(
			name,elementType,metadataName),cppObj,false);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}

/**
	alternate content element create method
*/
public IALibInferenceContentsElement new_IALibInferenceContentsElement
	(String name,char elementType)
	throws IAError
	{
	// The metadata name is filled with a space, the nometadataname value.
	return new_IALibInferenceContentsElement(name,elementType,' ');
	}

/**
	alternate content element create method
*/
public IALibInferenceContentsElement new_IALibInferenceContentsElement
	(String name)
	throws IAError
	{
	// The element type is filled with 'u', the IALibICET_ceunknown value.
	return new_IALibInferenceContentsElement(name,'u',' ');
	}

/**
	alternate content element create method
*/
public IALibInferenceContentsElement new_IALibInferenceContentsElement
		()
	throws IAError
	{
	// With no arguments, the element gets an empty name, the unknown type and no metadata name.
	return new_IALibInferenceContentsElement("",'u',' ');
	}
/* Native implementation of new_IALibInferenceContentsElement.
*/
private native int newIALibInferenceContentsElement
	(String name,char elementType,char metadataName)
	throws IAException;

/**
<font face=verdata> 

 * Create the fact within a given collector context
 * @param name must not be null
 * @param id must not be null
 * @param kif must not be null
 * @param metadata must not be null
 * @param status must not be null
 * @param deleted deleted flag
 * @exception IAError general error.
 * @exception NullPointerException any String parameter is null.
 * @returns ibm.AgentBuilder.Library.IALibInferenceLTFact
 */
public IALibInferenceLTFact new_IALibInferenceLTFact
	(String name,String id,String kif
	,String metadata,String status,boolean deleted)
	throws IAError
	{
	// metadata and status are checked as well, even though the shorter overloads supply "" and "A"
	// for them.
	if( name == null
		|| id == null
		|| kif == null
		|| metadata == null
		|| status == null)
		throw new NullPointerException();
	try	{
		return new IALibInferenceLTFact(newIALibInferenceLTFact(
			name,id,kif
			,metadata,status,deleted)
				,cppObj,false);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}

/**
	alternate fact create method
*/
public IALibInferenceLTFact new_IALibInferenceLTFact
	(String name,String id
	,String kif,String metadata,String status)
	throws IAError
	{
	return new_IALibInferenceLTFact(name,id,kif,metadata,status,false);
	}

/**
	alternate fact create method
*/
public IALibInferenceLTFact new_IALibInferenceLTFact
	(String name,String id
	,String kif,String metadata)
	throws IAError
	{
	// Each shorter overload fills the trailing arguments from the right: metadata "", status "A",
	// deleted false.
	return new_IALibInferenceLTFact(name,id,kif,metadata,"A",false);
	}

/**
	alternate fact create method
*/
public IALibInferenceLTFact new_IALibInferenceLTFact
	(String name,String id
	,String kif)
	throws IAError
	{
	return new_IALibInferenceLTFact(name,id,kif,"","A",false);
	}

/**
	alternate fact create method
*/
public IALibInferenceLTFact new_IALibInferenceLTFact
	(String name,String id)
	throws IAError
	{
	return new_IALibInferenceLTFact(name,id,"","","A",false);
	}

/**
	alternate fact create method
*/
public IALibInferenceLTFact new_IALibInferenceLTFact
	(String name)
	throws IAError
	{
	return new_IALibInferenceLTFact(name,"","","","A",false);
	}

/**
	alternate fact create method
*/
public IALibInferenceLTFact new_IALibInferenceLTFact()
	throws IAError
	{
	// Here even the name and the ID default to "".
	return new_IALibInferenceLTFact("","","","","A",false);
	}

/* Native implementation of new_IALibInferenceLTFact.
*/
private native int newIALibInferenceLTFact
	(String name,String id,String kif
	,String metadata,String status,boolean deleted)
	throws IAException;

/**
<font face=verdata> 

 * Creates the ltFactSet within a given collector context
 * @param collector the owning collector
 * @param name must not be null
 * @param path must not be null (UnNamed should be provided if no path required).
 * @param metadataName either IALibICET_ltfactsetmetadata or IALibICET_ltfactsmetadata or defaultmetadataname or nometadataname
 * @param description must not be null
 * @param status must not be null - ltfactset status
 * @exception IAError general error.
 * @exception NullPointerException name, path, description or status is null.
 * @returns ibm.AgentBuilder.Library.IALibInferenceLTFactSet
 */
public IALibInferenceLTFactSet new_IALibInferenceLTFactSet(IALibInferenceCollector collector
	,String name,String path
	,char metadataName
	,String description
	,char factName
	,String status)
	throws IAError
	{
	// collector is not part of this check and reaches the native call exactly as given.
	if( name == null
		|| path == null
		|| description == null
		|| status == null)
		throw new NullPointerException();
	try	{
		return new IALibInferenceLTFactSet
			(newIALibInferenceLTFactSet(collector,name,path,metadataName
			,description
			,factName
			,status)
				,cppObj,false);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}
/* Native implementation of new_IALibInferenceLTFactSet.
*/
private native int newIALibInferenceLTFactSet(IALibInferenceCollector collector
	,String name,String path
	,char metadataName
	,String description
	,char factName
	,String status)
	throws IAException;

/**
	alternate ltFactSet create method
*/
public IALibInferenceLTFactSet new_IALibInferenceLTFactSet(IALibInferenceCollector collector
	,String name,String path
	,char metadataName
	,String description
	,char factName)
	throws IAError
	{
	return new_IALibInferenceLTFactSet(collector,name,path,metadataName,description,factName,"A");
	}

/**
	alternate ltFactSet create method
*/
public IALibInferenceLTFactSet new_IALibInferenceLTFactSet(IALibInferenceCollector collector
	,String name,String path
	,char metadataName
	,String description)
	throws IAError
	{
	// factName defaults to a space. Each shorter overload also blanks description, then
	// metadataName, then path.
	return new_IALibInferenceLTFactSet(collector,name,path,metadataName,description,' ',"A");
	}

/**
	alternate ltFactSet create method
*/
public IALibInferenceLTFactSet new_IALibInferenceLTFactSet(IALibInferenceCollector collector
	,String name,String path
	,char metadataName)
	throws IAError
	{
	return new_IALibInferenceLTFactSet(collector,name,path,metadataName,"",' ',"A");
	}

/**
	alternate ltFactSet create method
*/
public IALibInferenceLTFactSet new_IALibInferenceLTFactSet(IALibInferenceCollector collector
	,String name,String path)
	throws IAError
	{
	return new_IALibInferenceLTFactSet(collector,name,path,' ',"",' ',"A");
	}

/**
	alternate ltFactSet create method
*/
public IALibInferenceLTFactSet new_IALibInferenceLTFactSet
	(IALibInferenceCollector collector,String name)
	throws IAError
	{
	return new_IALibInferenceLTFactSet(collector,name,"",' ',"",' ',"A");
	}

/**
	alternate ltFactSet create method
*/
public IALibInferenceLTFactSet new_IALibInferenceLTFactSet
	(IALibInferenceCollector collector)
	throws IAError
	{
	// Example: (collector) becomes (collector, "default", "", ' ', "", ' ', "A").
	return new_IALibInferenceLTFactSet(collector,"default","",' ',"",' ',"A");
	}
/**
<font face=verdata> 

 * Creates the rule within a given collector context 
 * @param name must not be null
 * @param id must not be null
 * @param kif must not be null
 * @param metadata must not be null
 * @param status must not be null
 * @param deleted deleted flag
 * @exception IAError general error.
 * @exception NullPointerException any String parameter is null.
 * @returns ibm.AgentBuilder.Library.IALibInferenceRule
 */
public IALibInferenceRule new_IALibInferenceRule(String name
	,String id
	,String kif
	,String metadata
	,String status
	,boolean deleted)
	throws IAError
	{
	if( name == null
		|| id == null
		|| kif == null
		|| metadata == null
		|| status == null)
		throw new NullPointerException();
	try	{
		return new IALibInferenceRule
			(newIALibInferenceRule(name,id
				,kif,metadata,status,deleted)
			,cppObj,false);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}
/* Native implementation of new_IALibInferenceRule.
*/
private native int newIALibInferenceRule(String name
	,String id
	,String kif
	,String metadata
	,String status
	,boolean deleted)
	throws IAException;

/**
	alternate rule creation
*/
public IALibInferenceRule new_IALibInferenceRule(String name
	,String id
	,String kif
	,String metadata
	,String status)
	throws IAError
	{
	return new_IALibInferenceRule(name
		,id
		,kif
		,metadata
		,status,false);
	}

/**
	alternate rule creation
*/
public IALibInferenceRule new_IALibInferenceRule(String name
	,String id
	,String kif
	,String metadata)
	throws IAError
	{
	// Status defaults to "A" and deleted defaults to false. The shorter overloads then blank
	// metadata, kif and id, in that order.
	return new_IALibInferenceRule(name,id
		,kif
		,metadata,"A",false);
	}

/**
	alternate rule creation
*/
public IALibInferenceRule new_IALibInferenceRule(String name
	,String id
	,String kif)
	throws IAError
	{
	return new_IALibInferenceRule(name,id
		,kif,"","A",false);
	}

/**
	alternate rule creation
*/
public IALibInferenceRule new_IALibInferenceRule(String name
	,String id)
	throws IAError
	{
	return new_IALibInferenceRule(name,id,"","","A",false);
	}

/**
	alternate rule creation
*/
public IALibInferenceRule new_IALibInferenceRule(String name)
	throws IAError
	{
	return new_IALibInferenceRule(name,"","","","A",false);
	}

/**
	alternate rule creation
*/
public IALibInferenceRule new_IALibInferenceRule
	()
	throws IAError
	{
	return new_IALibInferenceRule("","","","","A",false);
	}

/**
<font face=verdata> 

 * Creates the rule set within a given collector context.
 * @param collector must not be null
 * @param name must not be null
 * @param path must not be null (UnNamed should be provided if no path required).
 * @param metadataName either IALibICET_rulesetmetadata or IALibICET_rulesmetadata or defaultmetadataname or nometadataname
 * @param description must not be null
 * @param status must not be null - ruleset status
 * @exception IAError general error
 * @exception NullPointerException any object parameter is null.
 * @returns ibm.AgentBuilder.Library.IALibInferenceRuleSet
 */
public IALibInferenceRuleSet new_IALibInferenceRuleSet(IALibInferenceCollector collector
	,String name,String path
	,char metadataName
	,String description
	,char ruleName
	,String status)
	throws IAError
	{
	// Unlike new_IALibInferenceLTFactSet, this method also rejects a null collector.
	if( collector == null
		|| name == null
		|| path == null
		|| description == null
		|| status == null )
		throw new NullPointerException();
	try	{
		return new IALibInferenceRuleSet
			(newIALibInferenceRuleSet(collector,name,path,metadataName
				,description
				,ruleName
				,status)
			,cppObj,false);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}
/* Native implementation of new_IALibInferenceRuleSet.
*/
private native int newIALibInferenceRuleSet(IALibInferenceCollector collector
	,String name,String path
	,char metadataName
	,String description
	,char ruleName
	,String status)
	throws IAException;

/**
	alternate creation method
*/
public IALibInferenceRuleSet new_IALibInferenceRuleSet(IALibInferenceCollector collector
	,String name,String path
	,char metadataName
	,String description
	,char ruleName)
	throws IAError
	{
	return new_IALibInferenceRuleSet(collector,name,path,metadataName,description,ruleName,"A");
	}

/**
	alternate creation method
*/
public IALibInferenceRuleSet new_IALibInferenceRuleSet(IALibInferenceCollector collector
	,String name,String path
	,char metadataName
	,String description)
	throws IAError
	{
	return new_IALibInferenceRuleSet(collector,name,path,metadataName,description,' ',"A");
	}

/**
	alternate creation method
*/
public IALibInferenceRuleSet new_IALibInferenceRuleSet(IALibInferenceCollector collector
	,String name,String path
	,char metadataName)
	throws IAError
	{
	return new_IALibInferenceRuleSet(collector,name,path,metadataName,"",' ',"A");
	}

/**
	alternate creation method
*/
public IALibInferenceRuleSet new_IALibInferenceRuleSet(IALibInferenceCollector collector
	,String name,String path)
	throws IAError
	{
	return new_IALibInferenceRuleSet(collector,name,path,' ',"",' ',"A");
	}

/**
	alternate creation method
*/
public IALibInferenceRuleSet new_IALibInferenceRuleSet(IALibInferenceCollector collector
	,String name)
	throws IAError
	{
	return new_IALibInferenceRuleSet(collector,name,"",' ',"",' ',"A");
	}

/**
	alternate creation method
*/
public IALibInferenceRuleSet new_IALibInferenceRuleSet
	(IALibInferenceCollector collector)
	throws IAError
	{
	// The defaults match the fact set case. Example: (collector) becomes (collector, "default",
	// "", ' ', "", ' ', "A").
	return new_IALibInferenceRuleSet(collector,"default","",' ',"",' ',"A");
	}

/**
<font face=verdata> 

 * Creates a log record.
 * @param type log record type
 * @param location relative position in log.
 * @param text must not be null
 * @param id must not be null
 * @param code application defined value
 * @param extra text must not be null
 * @exception IAError general error.
 * @exception NullPointerException text, id or extra is null
 * @returns ibm.AgentBuilder.Library.IALibLogRecord
 */
public IALibLogRecord new_IALibLogRecord(int type
	,int location,String text
	,String id,int code,String extra)
	throws IAError
	{
	// type, location and code are plain ints and are not range-checked.
	if( text == null
		|| id == null
		|| extra == null )
		throw new NullPointerException();
	try	{
		return new IALibLogRecord(newIALibLogRecord(type
			,location
			,text
			,id
			,code
			,extra),cppObj,false);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}
/* Native implementation of new_IALibLogRecord.
*/
private native int newIALibLogRecord(int type
	,int location,String text
	,String id,int code,String extra)
	throws IAException;

/**
	alternate creation method
*/
public IALibLogRecord new_IALibLogRecord(int type
	,int location,String text
	,String id,int code)
	throws IAError
	{
	return new_IALibLogRecord(type,location,text,id,code,"");
	}

/**
	alternate creation method
*/
public IALibLogRecord new_IALibLogRecord(int type
	,int location,String text,String id
	)
	throws IAError
	{
	return new_IALibLogRecord(type,location,text,id,0,"");
	}

/**
	alternate creation method
*/
public IALibLogRecord new_IALibLogRecord(int type
	,int location,String text)
	throws IAError
	{
	return new_IALibLogRecord(type,location,text,"",0,"");
	}

/**
	alternate creation method
*/
public IALibLogRecord new_IALibLogRecord(int type
	,int location)
	throws IAError
	{
	return new_IALibLogRecord(type,location,"","",0,"");
	}

/**
	alternate creation method
*/
public IALibLogRecord new_IALibLogRecord(int type)
	throws IAError
	{
	return new_IALibLogRecord(type,0,"","",0,"");
	}

/**
	alternate creation method
*/
public IALibLogRecord new_IALibLogRecord()
	throws IAError
	{
	// Example: the argument-free call becomes (1, 0, "", "", 0, ""), that is type 1,
	// location 0, empty text and id, code 0 and empty extra.
	return new_IALibLogRecord(IALibLRT_activity_normal,0,"","",0,"");
	}

/**
<font face=verdata> 

 * Creates the log record set within a given collector context
 * @param collector must not be null
 * @param name must not be null
 * @param firstRecord
 * @param lastRecord
 * @param priority
 * @param retention
 * @param metadataName
 * @exception IAError general error.
 * @exception NullPointerException collector or name is null.
 * @returns ibm.AgentBuilder.Library.IALibLogRecordSet
 */
public IALibLogRecordSet new_IALibLogRecordSet(IALibInferenceCollector collector
	,String name,int firstRecord,int lastRecord,int priority,int retention
	,char metadataName)
	throws IAError
	{
	// firstRecord, lastRecord, priority and retention are neither compared with each other nor
	// range-checked here.
	if( collector == null
		|| name == null )
		throw new NullPointerException();
	try	{
		return new IALibLogRecordSet(newIALibLogRecordSet(collector,name
			,firstRecord,lastRecord,priority,retention,metadataName)
				,cppObj,false);
		}
	catch(IAException e)
		{
		throw new IAError(e.getMessageNumber()
				,e.msgOnly());
		}
	}
/* Native implementation of new_IALibLogRecordSet.
*/
private native int newIALibLogRecordSet(IALibInferenceCollector collector
	,String name,int firstRecord,int lastRecord,int priority,int retention
	,char metadataName)
	throws IAException;

/**
	alternate creation method
*/
public IALibLogRecordSet new_IALibLogRecordSet(IALibInferenceCollector collector
	,String name,int firstRecord,int lastRecord,int priority,int retention)
	throws IAError
	{
	return new_IALibLogRecordSet(collector,name,firstRecord,lastRecord,priority,retention,' ');
	}

/**
	alternate creation method
*/
public IALibLogRecordSet new_IALibLogRecordSet(IALibInferenceCollector collector
	,String name,int firstRecord,int lastRecord,int priority)
	throws IAError
	{
	return new_IALibLogRecordSet(collector,name,firstRecord,lastRecord,priority,1,' ');
	}

/**
	alternate creation method
*/
public IALibLogRecordSet new_IALibLogRecordSet(IALibInferenceCollector collector
	,String name,int firstRecord,int lastRecord)
	throws IAError
	{
	return new_IALibLogRecordSet(collector,name,firstRecord,lastRecord,3,1,' ');
	}

/**
	alternate creation method
*/
public IALibLogRecordSet new_IALibLogRecordSet(IALibInferenceCollector collector
	,String name,int firstRecord)
	throws IAError
	{
	return new_IALibLogRecordSet(collector,name,firstRecord,800,3,1,' ');
	}

/**
	alternate creation method
*/
public IALibLogRecordSet new_IALibLogRecordSet(IALibInferenceCollector collector
	,String name)
	throws IAError
	{
	// Defaults fill from the right: metadata ' ', retention 1, priority 3, lastRecord 800,
	// firstRecord 40. Example: (collector, "log") becomes (collector, "log", 40, 800, 3, 1, ' ').
	return new_IALibLogRecordSet(collector,name,40,800,3,1,' ');
	}

/**
	* write this library object to a stream
*/
public void dbgInfo(OutputStream dbgStream)
	{
	// OutputStreamWriter uses the platform default charset. The caller's stream is never closed
	// here.
	dbgInfo(new OutputStreamWriter(dbgStream));
	}

/**
	* write this library object to a writer
*/
public void dbgInfo(Writer dbgStream)
	{
	// Autoflush is on, so println pushes the output through to dbgStream without closing it.
	PrintWriter out = new
		PrintWriter(dbgStream,true);
	// IALibrary does not override toString, so this prints the Object form: the class name, '@',
	// and the hash code in hex.
	out.println(toString());
	}

protected void finalize()
	{
	// Only a live handle that this instance owns is destroyed.
	if (cppObj != 0 && objectReference != true)
		destroyCPPObject();
	// Zeroing the handle makes any later finalize call a no-op.
	cppObj = 0;
	}

}
