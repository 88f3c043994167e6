package ibm.AgentBuilder.Library;

/**
 * <font face=verdata>
 * Key identifying a log record by sequence number and record position.
 */
public final class logKey {
/**
 * equals and hashCode are not overridden, so two keys with the same numbers are still distinct as
 * map keys.
 */
private int	sequenceNumber, recordPosition;

/**
<font face=verdata> 

 * Constructor for the logKey class.
 * @param sequenceNumber
 * @param recordPosition
 */
public logKey(int sequenceNumber, int recordPosition)
	{
	this.sequenceNumber = sequenceNumber;
	this.recordPosition = recordPosition;
	}

/**
<font face=verdata> 

 * Constructor for the logKey class.
 * @param sequenceNumber
 */
public logKey(int sequenceNumber)
	{
	this.sequenceNumber = sequenceNumber;
	// A key built from a sequence number alone always has position 0.
	this.recordPosition = 0;
	}

/**
<font face=verdata> 

 * Returns sequence number given to the constructor.
 * @return int
 */
int sequenceNumber()
	{return sequenceNumber;}

/**
<font face=verdata> 

 * Returns the record position given to the constructor, otherwise 0.
 * @return int
 */
int recordPosition()
	{return recordPosition;}

/**
<font face=verdata> 

 * String representation of key.
 * @return java.lang.String
 */
public String toString()
	{
	// Example: logKey(5, 12) gives "5 12", and logKey(5) gives "5 0".
	return new StringBuffer(Integer.toString(sequenceNumber)).append(" ").append(Integer.toString(recordPosition)).toString();
	}
}
