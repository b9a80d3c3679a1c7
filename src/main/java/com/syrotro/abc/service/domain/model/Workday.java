/*
 * Mapped superclass for one calendar day: a year, a date and a workday flag, in columns prefixed
 * with W_. Version and audit stamping come from BaseModel with a Long key.
 */
package com.syrotro.abc.service.domain.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class Workday extends BaseModel<Long> {
    private static final long serialVersionUID = 8969188883712138176L;

    /**
     * 年
     */
    private Integer year;

    /**
     * 日期
     */
    private Date date;

    /**
     * 是否是合法的工作日: 合法的工作日为1，节假日为0
     */
    private Integer workday;

    @Column(name = "W_YEAR")
    public Integer getYear() {
        return year;
    }

    public void setYear(Integer newYear) {
        this.year = newYear;
    }

    @Column(name = "W_DATE")
    public Date getDate() {
        return date;
    }

    public void setDate(Date newDate) {
        this.date = newDate;
    }

    /**
     * Nothing limits the stored value to 0 or 1, and null is accepted too. Callers must keep to
     * the codes themselves.
     */
    @Column(name = "W_WORKDAY")
    public Integer getWorkday() {
        return workday;
    }

    public void setWorkday(Integer newWorkday) {
        this.workday = newWorkday;
    }

}
