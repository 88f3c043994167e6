package ibm.AgentBuilder.RuleEditor;

import java.util.Vector;

/**
 * Sensor class is used to represent Sensors in the rule syntax tree
 */
class Sensor extends BoundAtom {

	/**
	 * Constructor for sensor
	 *
	 * @param orig sensor object to base on
	 * @param parm parameter string
	 * @param bounds bounded indeces of parameter
	 */
	Sensor(Atom orig, String parm, String bounds)
		throws REAtomInvalid {

		super(orig, parm, bounds);
	}

	/**
	 * Constructor for sensor
	 *
	 * @param name function/sensor name
	 * @param parm parameter string
	 * @param bounds bounded indeces of parameter
	 */
	Sensor(String name, String parm, String bounds)
		throws REAtomInvalid {

		super(name, parm, bounds);

	}

	/**
	 * Adds this sensor to the atom list and returns its library string
	 */
	String toLibString(Vector atoms, Vector functions) {

		// Appends this sensor to atoms before returning its library string; functions is not
		// touched here.
		atoms.addElement(this);
		return toLibString();
	}

	/**
	 * Puts the SENSOR keyword in front of the BoundAtom form.
	 */
	String toBoundedString() {
		return "SENSOR " + super.toBoundedString();
	}

	/**
	* Return if this is a sensor
	*
	* @return  true
	*/
	boolean isSensor() {
		return true;
	}

}
