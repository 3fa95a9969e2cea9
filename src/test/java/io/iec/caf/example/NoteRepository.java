package io.iec.caf.example;

import io.iec.caf.data.jpa.repository.CafJpaRepository;

/**
 * A repository of an entity declared as a nested class.
 */
public interface NoteRepository extends CafJpaRepository<CafJpaRepositoryTest.Note, Long> {
}
