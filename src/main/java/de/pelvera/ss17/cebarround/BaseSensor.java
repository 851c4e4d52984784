/*
 * Provides the shared measuring loop for the sensor classes. It keeps a list of observers and,
 * once started, runs one background thread. Each pass of that thread asks the subclass for
 * revolutions, derives pressure and temperature from them, and sends one event to every observer.
 * It then sleeps for the verbosity in milliseconds before the next pass.
 */
package de.pelvera.ss17.cebarround;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class BaseSensor implements SensorRegister {

	protected List<CeBarRoundObserver<SensorEvent>> listeners = new CopyOnWriteArrayList<CeBarRoundObserver<SensorEvent>>();
	protected String partTypeCode;
	protected double pressure;
	protected int revolutions;
	private final AtomicBoolean started = new AtomicBoolean(false);
	private volatile Thread measuring;
	protected double temperature;
	protected long uniqueId;
	private double verbosity = 1000;

	@Override
	public void addListener(CeBarRoundObserver<SensorEvent> registerObserver) {
		this.listeners.add(registerObserver);
	}
	
	/**
	 * Only the revolutions come from the subclass. Pressure and temperature are derived from them.
	 * For example, 4800 revolutions gives ceil(48 / 2.4) = 20 pressure, and then ceil(4820 / 80) =
	 * ceil(60.25) = 61 temperature.
	 */
	private void calculate() {
		revolutions = getRevolutions();
		pressure = Math.ceil(revolutions * 0.01 / 2.4);
		temperature = Math.ceil((revolutions + pressure) / 80);
	}

	abstract double getPressure();

	abstract int getRevolutions();

	abstract double getTemperature();

	@Override
	public boolean isStarted() {
		return this.started.get();
	}

	private void start() {
		started.set(true);
		Thread thread = new Thread(new Runnable() {
			String sensorTypeCode;
			long sensorId;

			{
				// Copies the type code and id when the thread is created.
				this.sensorTypeCode = partTypeCode;
				this.sensorId = uniqueId;
			}

			@Override
			public void run() {
				// Runs until stopMeasure clears the flag or a later start replaces this thread. An
				// interrupt is printed and the loop goes on.
				while (started.get() && measuring == Thread.currentThread()) {
					calculate();
					listeners.forEach((item) -> {
						item.sensorDataEventListener(new CeBarRoundEvent(this.sensorId, this.sensorTypeCode, temperature,
								pressure, revolutions, new Date()));
					});
					try {
						long pause = (long) verbosity;
						System.out.println(pause);
						Thread.sleep(pause);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Set before the thread starts, so its first loop check sees itself as current.
		measuring = thread;
		thread.start();
	}

	@Override
	public void startMeasure() {
		// Launches a thread only when the sensor was stopped.
		if (started.compareAndSet(false, true)) {
			start();
		}
	}

	@Override
	public void stopMeasure() {
		started.set(false);
	}

	@Override
	public void setVerbosity(double ms) {
		this.verbosity = ms;
	}

	@Override
	public double getVebosity() {
		return this.verbosity;
	}
}
