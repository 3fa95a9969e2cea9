package io.iec.caf.example;

import io.iec.edp.caf.data.orm.DataRepository;

/**
 * A caller's repository on the base interface, for the tests.
 */
public interface GreetingDataRepository extends DataRepository<Greeting, Long> {
}
