/*
 * Holds one email message's sender, recipient list, subject, body, content type and attachments as
 * plain mutable fields. The shorter constructors pass null for whatever they omit to the
 * six-argument one, and the no-argument constructor leaves every field null for filling through
 * setters. The getters return the stored arrays themselves, so changes made through a returned
 * array show up in this object.
 */
package com.jalvelor.mailer.vo;

/**
 * Email message value object
 *
 */
public class EmailVO {
    private String fromEmailAddr;
    /**
     * An array, so one message can name several recipients; it is null when not supplied.
     */
    private String[] toEmailAddr;
    private String subject;
    private String messageBody;
    private String contentType;
    private AttachmentVO[] attachments;

    public EmailVO() {
    }

    public EmailVO(String fromEmailAddr, String[] toEmailAddr,
        String subject, String messageBody) {
        // Both content type and attachments stay null through this constructor.
        this(fromEmailAddr, toEmailAddr, subject, messageBody,
            null, null);
    }

    public EmailVO(String fromEmailAddr, String[] toEmailAddr,
        String subject, String messageBody, String contentType) {
        this(fromEmailAddr, toEmailAddr, subject, messageBody, contentType,
            null);
    }

    public EmailVO(String fromEmailAddr, String[] toEmailAddr,
        String subject, String messageBody, String contentType,
        AttachmentVO[] attachments) {
        this.fromEmailAddr = fromEmailAddr;
        this.toEmailAddr = toEmailAddr;
        this.subject = subject;
        this.messageBody = messageBody;
        this.attachments = attachments;
        this.contentType = contentType;
    }

    public String getFromEmailAddr() {
        return fromEmailAddr;
    }

    public void setFromEmailAddr(String fromEmailAddr) {
        this.fromEmailAddr = fromEmailAddr;
    }

    public String[] getToEmailAddr() {
        return toEmailAddr;
    }

    public void setToEmailAddr(String[] toEmailAddr) {
        this.toEmailAddr = toEmailAddr;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessageBody() {
        return messageBody;
    }

    /**
     * There is no setter for contentType, so only a constructor can set it.
     */
    public String getContentType() {
        return contentType;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public AttachmentVO[] getAttachments() {
        return attachments;
    }

    public void setAttachments(AttachmentVO[] attachments) {
        this.attachments = attachments;
    }
}
