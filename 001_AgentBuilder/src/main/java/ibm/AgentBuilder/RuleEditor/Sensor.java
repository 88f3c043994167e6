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
	 * @param domain domain the sensor is bound to
	 * @param function function the sensor is bound to
	 */
	Sensor(Atom orig, String domain, String function)
		throws REAtomInvalid {

		super(orig, domain, function);
	}

	/**
	 * Constructor for sensor
	 *
	 * @param atomString atom text
	 * @param domain domain the sensor is bound to
	 * @param function function the sensor is bound to
	 */
	Sensor(String atomString, String domain, String function)
		throws REAtomInvalid {

		super(atomString, domain, function);

	}

	/**
	 * Adds this sensor to the atom list and returns its library string
	 */
	String toLibString(Vector sensors, Vector effectors) {

		// Appends this sensor to sensors before returning its library string; effectors is not
		// touched here.
		sensors.addElement(this);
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
