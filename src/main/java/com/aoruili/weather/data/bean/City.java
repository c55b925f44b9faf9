/*
 * Room row of the city table, one per cities.csv line; id is the primary key, and the constructor
 * takes the fields in the same order as the insert's columns.
 */
package com.aoruili.weather.data.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "city")
public class City {
    @PrimaryKey
    public long id;
    public String letter;
    public String code;
    public String name;
    public String pinyin;
    public String label;

    public City(long id, String letter, String code, String name, String pinyin, String label) {
        this.id = id;
        this.letter = letter;
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
        this.label = label;
    }
}
