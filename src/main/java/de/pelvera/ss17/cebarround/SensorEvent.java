/*
 * One reading as observers receive it: the measured values, when it was taken, and the sending
 * sensor's type code and id.
 */
package de.pelvera.ss17.cebarround;

import java.io.Serializable;
import java.util.Date;

public interface SensorEvent extends Serializable {

	public Date getDate();

	public double getPressure();

	public int getRevolutions();

	public String getSensorTypeCode();

	public double getTemperature();

	public long getUniqueSensorIdentifier();

}
