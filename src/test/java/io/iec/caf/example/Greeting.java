package io.iec.caf.example;

import io.iec.caf.data.jpa.repository.CafI18nStringColumn;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An entity with an assigned id and two i18n columns.
 */
@Data
@Entity
@NoArgsConstructor
@AllArgsConstructor
public class Greeting {

    @Id
    private Long id;

    @CafI18nStringColumn
    private String name;

    @CafI18nStringColumn
    private String remark;
}
