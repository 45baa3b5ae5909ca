/*
 * Serializable bean for one shielded-user entry, holding an id plus the shielded user's id and
 * name, each behind a plain getter and setter.
 */
package com.cj.module_base.bean;

import java.io.Serializable;

public class ShieldUserData implements Serializable {
    /**
     * id and shieldUserId are separate ints, both 0 until set.
     */
    private int id;
    private int shieldUserId;
    private String shieldUserName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShieldUserId() {
        return shieldUserId;
    }

    public void setShieldUserId(int shieldUserId) {
        this.shieldUserId = shieldUserId;
    }

    public String getShieldUserName() {
        return shieldUserName;
    }

    public void setShieldUserName(String shieldUserName) {
        this.shieldUserName = shieldUserName;
    }


    /**
     * Prints all three fields.
     */
    @Override
    public String toString() {
        return "ShieldUserData{" +
                "id=" + id +
                ", shieldUserId=" + shieldUserId +
                ", shieldUserName='" + shieldUserName + '\'' +
                '}';
    }
}
