/*
 * Base JPA entity mapped with JOINED inheritance: subclasses such as Request and Problems each get
 * their own table keyed by eno, while these shared columns stay in the Event table. Compass
 * annotations choose what feeds the search index: eno as the document id, plus the title, the
 * description and companyNo. Users, dictionary items and the category are many-to-one references
 * to shared rows rather than copies.
 */
package com.lantavio.itsm.request.entity;

import com.lantavio.common.config.category.entity.EventCategory;
import com.lantavio.common.config.dictionary.entity.DataDictionaryItems;
import com.lantavio.common.security.entity.User;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.compass.annotations.Index;
import org.compass.annotations.SearchableId;
import org.compass.annotations.SearchableProperty;

/**
 * 事件基类: the fields that changes, requests and problems share. Each subclass has a table of
 * its own joined on eno. A searchable subclass indexes eno, etitle, edesc and companyNo.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public class Event {

    /**
     * With IDENTITY the database assigns eno on insert, so eno stays null until the first save.
     * CompassSearchServiceTest relies on that null to choose between save and merge. As the
     * SearchableId, eno also keys the index entry, so an edit replaces the entry instead of adding
     * a second one.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @SearchableId
    private Long eno;
    /**
     * Analyzed for full-text search, so a single word of the title is enough to match; the search
     * tests query with one title word.
     */
    @SearchableProperty
    private String etitle;//标题
    @Lob
    @SearchableProperty
    private String edesc;//描述
    /**
     * The creator's login name is stored as text alongside the createdBy reference. Nothing in
     * this class keeps the two in step.
     */
    private String creator;//创建者登录名
    @ManyToOne
    private User createdBy;//创建者
    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date createTime;//创建时间
    /**
     * Both the technician and createdBy are plain references to shared user rows; deleting an
     * event does not touch those users.
     */
    @ManyToOne
    private User technician;//指派的技术员
    /**
     * Status, priority, seriousness and effect range all point to data dictionary items, so their
     * labels come from the dictionary and not from this table.
     */
    @ManyToOne
    private DataDictionaryItems status;//状态
    @ManyToOne
    private DataDictionaryItems priority;//优先级
    @ManyToOne
    private DataDictionaryItems seriousness;//严重等级
    @ManyToOne
    private DataDictionaryItems effectRange;//影响范围
    /**
     * NOT_ANALYZED indexes the company number as one exact term. That lets a search be limited to
     * a set of companies, as setCompanyNos does in the tests.
     */
    @SearchableProperty(index = Index.NOT_ANALYZED)
    private Long companyNo;//所属公司
    /**
     * Starts at 0 for every new instance; this class has no accessor for it.
     */
    private Integer dataFlag = 0;//99 marks a row that counts leave out
    @ManyToOne
    private EventCategory eventCategory;//分类

    public Long getEno() {
        return eno;
    }

    public void setEno(Long eno) {
        this.eno = eno;
    }

    public String getEtitle() {
        return etitle;
    }

    public void setEtitle(String etitle) {
        this.etitle = etitle;
    }

    public String getEdesc() {
        return edesc;
    }

    public void setEdesc(String edesc) {
        this.edesc = edesc;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public User getTechnician() {
        return technician;
    }

    public void setTechnician(User technician) {
        this.technician = technician;
    }

    public DataDictionaryItems getStatus() {
        return status;
    }

    public void setStatus(DataDictionaryItems status) {
        this.status = status;
    }

    public DataDictionaryItems getPriority() {
        return priority;
    }

    public void setPriority(DataDictionaryItems priority) {
        this.priority = priority;
    }

    public DataDictionaryItems getSeriousness() {
        return seriousness;
    }

    public void setSeriousness(DataDictionaryItems seriousness) {
        this.seriousness = seriousness;
    }

    public DataDictionaryItems getEffectRange() {
        return effectRange;
    }

    public void setEffectRange(DataDictionaryItems effectRange) {
        this.effectRange = effectRange;
    }

    public Long getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Long companyNo) {
        this.companyNo = companyNo;
    }

    public EventCategory getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(EventCategory eventCategory) {
        this.eventCategory = eventCategory;
    }
}
