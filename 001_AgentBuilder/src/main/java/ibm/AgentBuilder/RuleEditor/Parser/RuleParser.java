package ibm.AgentBuilder.RuleEditor.Parser;

/*
 * Class : RuleParser
 * Description :
 *      This class is a super class that supports generating a symbol tree
 * for a rule.  Several parsers are developed for different rule grammars.
 */

public abstract class RuleParser
{
    /*
      Static most common elements used	by all parsers
    */
    public static final char CHAR_OPENPAREN = '(';
    public static final char CHAR_CLOSEPAREN = ')';
    public static final char CHAR_BLANK = ' ';
    public static final char CHAR_QUOTE = '"';

    /**
     * Every KIF rule body must begin with this token.
     */
    public static final String STR_IMPLIES = "=>";
    public static final String STR_AND = "AND";
    public static final String STR_OR = "OR";
    public static final String STR_OPERATORS = "AND OR";
    public static final String STR_PARENS = "()";
    public static final String STR_OPENPAREN = "(" ;
    public static final String STR_CLOSEPAREN = ")" ;
    public static final String STR_BLANK = " " ;
    public static final String STR_QUOTE = "\"" ;


    /**
     * The rule text read by parse(). parse(String) replaces it.
     */
    protected String m_rule;


    public RuleParser()
    {
        super();
        m_rule = "";
    }

    public RuleParser(String s)
    {
        super();
        m_rule = s;
    }

    abstract public ParseNode parse() throws REParserBadRuleSyntax;

    public ParseNode parse(String s) throws REParserBadRuleSyntax
    {
        m_rule = s;
        return parse();
    }

   /**
    * Returns the index of the first '(' at or after start that lies outside double quotes, or -1
    * if there is none. offset is added to positions in error messages only. Example: for the
    * string "a(b" (c), quotes included, starting at 0 it returns 6.
    */
   public static int findOpenParen(String s1, int start, int offset)
      throws REParserMissingQuote
   {
     int defpos = indexOfAnyOf(s1, STR_OPENPAREN + STR_QUOTE, start);
     int quotePos = 0;
     if(defpos == -1) {
        return -1; // end of string
     }
     // check to make this is not a quoted atom we should skip
     if(s1.charAt(defpos) == CHAR_QUOTE) { // this is the beginning of a quote
         quotePos = s1.indexOf(STR_QUOTE, defpos+1);
         if(quotePos == -1) {
             System.err.println("Missing ended quote beginning at position " + String.valueOf(offset+defpos));
            throw new REParserMissingQuote("Missing ended quote beginning at position " + String.valueOf(offset+defpos));
         }
         // found an end quote
         return findOpenParen(s1, quotePos+1, offset+quotePos+1);
     }
     else
        return defpos;
   }

   /**
    * start must index a '('. Returns the index of its matching ')', ignoring parens inside quotes;
    * for example "(a (b)) c" from 0 gives 6. Throws REParserMissingParen if the text ends first.
    */
   public static int findMatchingParen(String s1, int start, int offset)
     throws REParserMissingParen, REParserMissingQuote
   {
      int depth = 1;
      int last = start;
      while (depth > 0)
      {
         // Search from last + 1 so the paren or quote just handled is not found again.
         int pos = indexOfAnyOf(s1, STR_PARENS + CHAR_QUOTE, last + 1);

         if(pos == -1)
         {
            System.err.println("Matching Close Paren not found for open paren starting at " + String.valueOf(offset+start));
            throw new REParserMissingParen("Matching Close Paren not found for open paren starting at " + String.valueOf(offset+start));
         }
         else if (s1.charAt(pos)== CHAR_OPENPAREN) {
            depth++;
            last = pos;
         } else if (s1.charAt(pos)== CHAR_CLOSEPAREN)  {
            depth--;
            last = pos;
         } else {
            // skip over the quoted text
            int quoteEnd = s1.indexOf(STR_QUOTE,pos+1);
            if (quoteEnd == -1) {
               System.err.println("Missing ended quote beginning at position " + String.valueOf(offset+pos));
                throw new REParserMissingQuote("Missing ended quote beginning at position " + String.valueOf(offset+pos));
            }
            last = quoteEnd;
        }
       }
      return last;
   }

    public static int indexOfAnyOf(String s1, String s2, int start)
    {
        // length + 1 is larger than any real match, so it marks "none found".
        int i = s1.length() + 1;
        for(int j = 0; j < s2.length(); j++)
        {
            int k = s1.indexOf(s2.charAt(j), start);
            if(k != -1 && k < i)
                i = k;
        }

        if(i > s1.length())
            return -1;
        else
            return i;
    }

    /**
     * Returns the index of the first character other than ' ' at or after start, or -1 if only
     * blanks remain or start is at the end. Tabs count as text.
     */
    protected int skipWhiteSpace(String s, int start)
    {
        int i = start;
        while(i < s.length())
        {
            if(s.charAt(i) != CHAR_BLANK)
                return i;
            i++;
        }
        return -1;
    }

    /**
     * An empty or all-blank string gives "".
     */
    protected String stripLeadingWhiteSpace(String s)
    {
        int i = skipWhiteSpace(s, 0);
        // only blanks left
        if(i == -1)
            return "";
        return s.substring(i);
    }

}
