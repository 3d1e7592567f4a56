package com.talmevio.model;

/**
 * Holder for contact and location text plus a count. Setters store values without checks.
 */
public class Detail implements java.io.Serializable {
    /**
     * All twelve strings start null. A null from a getter means the field was never set or was set
     * to null.
     */
    private String name, remark, note, address, phone, email, website, fax, zip, city, region, country;
    /**
     * Count starts at 0.
     */
    private int count;
    
    public Detail() {
        
    }
    
    public int getCount() {
        return count;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public String getNote() {
        return note;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public String getAddress() {
        return address;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public String getEmail() {
        return email;
    }
    
    public void setWebsite(String website) {
        this.website = website;
    }
    
    public String getWebsite() {
        return website;
    }
    
    public void setFax(String fax) {
        this.fax = fax;
    }
    
    public String getFax() {
        return fax;
    }
    
    public void setZip(String zip) {
        this.zip = zip;
    }
    
    public String getZip() {
        return zip;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public String getCity() {
        return city;
    }
    
    public void setRegion(String region) {
        this.region = region;
    }
    
    public String getRegion() {
        return region;
    }
    
    public void resetRegion(String value) {
        this.country = value;
    }
    
    public String getCountry() {
        return country;
    }
}
