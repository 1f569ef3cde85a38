/*
 * Holds two ints set once in the constructor and read back through getFirst and getSecond.
 */
package com.LansaRex.HinhNenLansaRex.model;

public class Pair {

    private int first;
    private int second;
    public Pair(int first, int second){
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
