/*
 * Base for named rule-editor objects, holding a name, an id, an active flag, metadata and a key
 * taken from the static counter nextKey. Each constructor path takes the next key, and resetKeys
 * restarts the count at 0, after which new objects repeat earlier keys. Setters return this so
 * calls can be chained.
 */
package ibm.AgentBuilder.RuleEditor;

abstract class NameIDObject
{
  private String m_name;
  private String m_id;
  private boolean   m_active;
  private String   m_metadata;
  private int theKey;
  
  // unique index (key) per object
  static int nextKey = 0;

  NameIDObject() {
    initialize();
  }


  NameIDObject(String name) {
    this(name, "", true);
  }


  NameIDObject(String name, String id) {
    this(name, id, true);
  }


  /**
   * Metadata starts empty, and the key is the counter's value before the increment.
   */
  NameIDObject(String name, String id, boolean active) {
    m_name     = name;
    m_id      = id;
    m_active   = active;
    m_metadata = "";
    theKey     = nextKey++;
  }


  protected void initialize() {
    m_name     = "";
    m_id      = "";
    m_active   = true;
    // unique index (key) per object
    theKey     = nextKey++;
    m_metadata = "";
  }
  
  // return key (unique index)
  int nameObject() {
    return theKey;
  }


  abstract String toKIFString();


  abstract String toREString();


  String name() {
    return m_name;
  }


  NameIDObject setName(String name) {
    m_name = name;
    return this;
  }


  String id() {
    return m_id;
  }
  
  
  // the id is left unchanged
  NameIDObject setId(String id) {
    return this;
  }


  boolean active() {
    return m_active;
  }


  NameIDObject setActive(boolean active) {
      m_active = active;
      return this;
  }


  String metadata() {
    return m_metadata;
  }


  NameIDObject setMetadata(String metadata) {
    m_metadata = metadata;
    return this;
  }
  
  // restart key numbering
  static void resetKeys() {
    nextKey = 0;
  }
}
