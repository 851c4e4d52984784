package de.pelvera.ss17.cebarround;

/**
 * This type parameter hides the class CeBarRoundEvent inside the interface.
 */
public interface CeBarRoundObserver<CeBarRoundEvent> {
	public void sensorDataEventListener(CeBarRoundEvent event);
}
