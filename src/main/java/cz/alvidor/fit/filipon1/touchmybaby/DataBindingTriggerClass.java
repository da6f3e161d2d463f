package cz.alvidor.fit.filipon1.touchmybaby;

// Intentionally empty.
public class DataBindingTriggerClass {
}
