package ibm.AgentBuilder.RuleEditor.Parser;

/*
 * Class : RuleKIFParser
 * Description :
 *  This parser uses the rule syntax of the KIF standard syntax to return
 * a left and right rule expression/syntax. The formal syntax is as follows.
 *
 *   grammar  ::=  ( => condact condact )
 */

final public class RuleKIFParser extends RuleParser
{
   public RuleKIFParser()
   {
        super();
   }

   public RuleKIFParser(String s)
   {
        super(s);
   }

   public ParseNode parse() throws REParserBadRuleSyntax
   {
      // offset tracks positions in the original rule text and is used only in error messages.
      int offset = 0;
      String rule = m_rule.trim();
      //  Get start and end parens
      offset += skipWhiteSpace(m_rule, offset);
      try {
         if(  (rule.charAt(0) != CHAR_OPENPAREN)
           || (rule.charAt(rule.length()-1) != CHAR_CLOSEPAREN))
         {
            System.err.println("Invalid KIF Rule : " + m_rule);
            throw new REParserBadRuleSyntax(
              "Invalid KIF Rule, enclosing () are missing for rule : " + m_rule);
         }

         offset += skipWhiteSpace(rule, 1); // skip initial open paren
         // Strip the enclosing parens. Example: "(=> (AND (a) (b)) (c))" becomes "=> (AND (a) (b))
         // (c)".
         rule= rule.substring(1,rule.length()-1).trim();

         // Get implies
         if(rule.startsWith(STR_IMPLIES) == false) {
            System.err.println("1st operator must be Implies....");
            throw new REParserBadRuleSyntax("1st operator must be Implies....");
         }

         // Get left expression
         int openParen = findOpenParen(rule, 0, offset);
         // not found throw
         if(openParen == -1)
            throw new REParserBadRuleSyntax(
              "Parse Error: invalid KIF Format missing open paren for left expression starting at " + String.valueOf(offset));
         int leftOffset = offset + openParen;
         // openParen indexes a '(' here, and the result is its matching ')'. In the example, 3
         // and 15 give the left expression "(AND (a) (b))".
         int closeParen = findMatchingParen(rule, openParen, offset);
         String s1 = rule.substring(openParen, closeParen+1).trim();
         //
         //   parse right expression
         //
         int rightOffset = offset + skipWhiteSpace(rule, closeParen+1);
         // Everything after the left expression becomes the right one ("(c)" in the example), so
         // any extra text is parsed as part of it.
         String s2 = rule.substring(closeParen+1).trim();
         // recursively parse right and left
         ParseNode p1, p2;
         // The left side is parsed as a condition. The right side is the consequent, which accepts
         // only AND and builds Consequent node types.
         p1 = parseNode(s1, leftOffset, false);
         p2 = parseNode(s2, rightOffset, true);
         return new ImpliesParseNode(p1, p2);
      }
      catch(REParserException bre) {
          // Any REParserException from the helpers is rethrown as REParserBadRuleSyntax, keeping
          // only its message.
          throw new REParserBadRuleSyntax(bre.getMessage());
      }
   }

   /*
     Just a utility routine to parse KIF grammar expressions.
   */
   private ParseNode parseNode(String expr, int offset, boolean consequent) throws REParserBadRuleSyntax
   {
      ParseNode p1=null, p2=null;
      // validate input

      String s1 = expr.trim();// remove surrounding white space from expression.
      // expr is untrimmed here, so this adds the count of its leading blanks.
      offset += skipWhiteSpace(expr,0);// account for white space at beginning

      try {
         //
         //   parse expression
         //
         if(  !s1.startsWith(STR_OPENPAREN)
            || !s1.endsWith(STR_CLOSEPAREN))
         {
            System.err.println("Invalid KIF Rule, missing parens around " + expr);
            throw new REParserBadRuleSyntax("Invalid KIF Rule, missing parens around " + expr);
         }

         offset += skipWhiteSpace(s1, 1); // skip over open paren to begin

         // set start to after open paren, and end to the last close paren
         s1 = s1.substring(1,s1.length()-1).trim();

         // Parens inside double-quoted text are skipped. A result of -1 means the body is a plain
         // atom, such as "p x".
         int index = findOpenParen(s1, 0, offset);
         // if no opening paren exists, then we are just dealing with an atom
         if(index == -1) {
            if( consequent == true)
                p1 = new ConsequentAtomParseNode(s1, true);
            else
                p1 = new AtomParseNode(s1, true);
         }
         // else either AND, OR, or just the beginning of the recursive call
         else {
            // The operator is the text before the first paren, matched without regard to case.
            String operation = s1.substring(0, index).trim().toUpperCase();

            if( operation.equals(STR_AND) || operation.equals(STR_OR))
            {
                 // this is a simple (OR a b) or (AND a b)
                 int cparen = findMatchingParen(s1, index, offset);
                 // Operators are binary. p1 is the first parenthesised operand, and p2 is all the
                 // text after it, parsed as one expression.
                 p1 = parseNode(s1.substring(index, cparen+1), offset + index, consequent);
                 p2 = parseNode(s1.substring(cparen+1).trim(), offset + skipWhiteSpace(s1, cparen+1), consequent);
                 // Both operands are parsed first, so their errors surface before this check. In
                 // the consequent only AND is accepted; OR throws.
                 if(consequent == true) {
                    if( operation.equals(STR_OR)) {
                       // ERROR
                       System.err.println("KIF rule error,  OR operator not allow on left of implies...... ");
                       throw new REParserBadRuleSyntax("KIF rule error,  OR operator not allow on left of implies...... ");
                    }

                    p1 = new ConsequentAndParseNode(p1, p2);
                 }
                 else {
                     if( operation.equals(STR_OR)) {
                        p1 = new OrParseNode(p1, p2);
                     }
                     else {
                        p1 = new AndParseNode(p1, p2);
                     }
                 }
            }
            // else we have something besides an operator at start
            else {
                // check for non-grouped terms...
                // track open paren
                int oparen = index;
                // When the text before the paren is neither AND nor OR, it is accepted whole as an
                // atom only if one paren group is the whole text or the text before it has a blank.
                int cparen = findMatchingParen(s1, oparen, offset);
                // if open paren is first char and matched closing paren
                // is on the end then treat as parse
                if(  ((s1.charAt(0)==CHAR_OPENPAREN) && cparen == (s1.length()-1))
                     || (operation.indexOf(CHAR_BLANK)>0) ) {
                  if( consequent == true)
                      p1 = new ConsequentAtomParseNode(s1, true);
                  else
                      p1 = new AtomParseNode(s1, true);
                }
                else {
                   // ERROR invalid unrecognized condition
                   System.err.println(" Unknown operator " + operation + " at position " + String.valueOf(offset));
                   // offset here is the start of this expression, not of the operator.
                   throw new REParserBadRuleSyntax(" Unknown operator " + operation + " at position " + String.valueOf(offset));
                }
             }
          }
          return p1;
       }
       catch(REParserException bre) {
          throw new REParserBadRuleSyntax(bre.getMessage());
       }
    }
}
