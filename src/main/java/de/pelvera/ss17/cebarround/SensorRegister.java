/*
 * Controls a sensor: it adds observers, starts and stops measuring, and sets the milliseconds
 * between readings.
 */
package de.pelvera.ss17.cebarround;

public interface SensorRegister {
	public void addListener(CeBarRoundObserver<SensorEvent> registerObserver);

	public void startMeasure();
	public void stopMeasure();
	public boolean isStarted();
	public void setVerbosity(double ms);
	public double getVebosity();
}
