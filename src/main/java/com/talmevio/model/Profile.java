/*
 * Holds a user's avatar, city and motto strings, a nick and a level, all starting null or zero.
 * Nick and level can be set, but this class has no getter for either.
 */
package com.talmevio.model;

public class Profile {
    private String avatar, city, motto;
    private String nick;
    private int level;
    
    public Profile() {
        
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public void setLevel(int level) {
        this.level = level;
    }
    
    public void setNick(String nick) {
        this.nick = nick;
    }
    
    public String getMotto() {
        return motto;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public String getCity() {
        return city;
    }
    
    public void setMotto(String motto) {
        this.motto = motto;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
}
