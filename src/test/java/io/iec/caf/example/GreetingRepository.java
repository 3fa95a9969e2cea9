/*
 * Repository of Greeting entities, with the i18n save and read methods.
 */
package io.iec.caf.example;

import io.iec.caf.data.jpa.repository.CafJpaRepository;

public interface GreetingRepository extends CafJpaRepository<Greeting, Long> {
}
