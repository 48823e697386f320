/*
 * Holds one book record as plain mutable fields with a getter and setter for each, plus three
 * extra ints (classType, progress and fileLength) that the full constructor does not set. Objects
 * are built either empty and filled through setters, or in one call through the eighteen-argument
 * constructor. Nothing is validated or derived: every accessor reads or writes its field directly.
 * toString renders the eighteen constructor fields but leaves out the three extras.
 */
package com.xy.manage.event;

public class BookListBean {
    private String bookCode;
    private int bookPages;
    private int classpropertyName;
    /**
     * Typed as Object, so any value is accepted and kept as given; toString prints it through its
     * own toString, or as null when unset.
     */
    private Object createTime;
    private int createUser;
    private String eBookFileOos_1334;
    private String eBookFileOos_2208;
    private String eBookFileUrl_1334;
    private String eBookFileUrl_2208;
    private int id;
    private String indexRecommended;
    private String introduction;
    private String language;
    private String name;
    private String photoOos;
    private String photoUrl;
    private String press;
    private int status;


    /**
     * Set only through its setter; both constructors leave it at 0, and toString does not show it.
     */
    private int classType;

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    /**
     * Starts at 0 in both constructors and changes only through setProgress, which stores any int
     * without clamping.
     */
    private int progress = 0;
    /**
     * Also starts at 0 and changes only through setFileLength, which stores whatever int callers
     * pass, including negatives.
     */
    private int fileLength = 0;

    /**
     * Leaves every String and createTime null and every int 0, so toString on a fresh object
     * prints values such as bookCode='null' and bookPages=0.
     */
    public BookListBean() {
    }

    /**
     * Argument order matches the field order above. Many parameters share the types String or int,
     * so swapped arguments still compile, and callers must keep this order. classType, progress
     * and fileLength are not parameters and stay 0.
     */
    public BookListBean(String bookCode, int bookPages, int classpropertyName, Object createTime,
                        int createUser, String eBookFileOos_1334, String eBookFileOos_2208,
                        String eBookFileUrl_1334, String eBookFileUrl_2208, int id, String indexRecommended, String introduction, String language, String name, String photoOos, String photoUrl, String press, int status) {
        this.bookCode = bookCode;
        this.bookPages = bookPages;
        this.classpropertyName = classpropertyName;
        this.createTime = createTime;
        this.createUser = createUser;
        this.eBookFileOos_1334 = eBookFileOos_1334;
        this.eBookFileOos_2208 = eBookFileOos_2208;
        this.eBookFileUrl_1334 = eBookFileUrl_1334;
        this.eBookFileUrl_2208 = eBookFileUrl_2208;
        this.id = id;
        this.indexRecommended = indexRecommended;
        this.introduction = introduction;
        this.language = language;
        this.name = name;
        this.photoOos = photoOos;
        this.photoUrl = photoUrl;
        this.press = press;
        this.status = status;
    }

    public String getBookCode() {
        return bookCode;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public int getBookPages() {
        return bookPages;
    }

    public void setBookPages(int bookPages) {
        this.bookPages = bookPages;
    }

    public int getClasspropertyName() {
        return classpropertyName;
    }

    public void setClasspropertyName(int classpropertyName) {
        this.classpropertyName = classpropertyName;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    /**
     * The accessor names for the four e-book fields capitalize the field's leading e, so
     * getEBookFileOos_1334 and setEBookFileOos_1334 pair with field eBookFileOos_1334.
     */
    public String getEBookFileOos_1334() {
        return eBookFileOos_1334;
    }

    public void setEBookFileOos_1334(String eBookFileOos_1334) {
        this.eBookFileOos_1334 = eBookFileOos_1334;
    }

    public String getEBookFileOos_2208() {
        return eBookFileOos_2208;
    }

    public void setEBookFileOos_2208(String eBookFileOos_2208) {
        this.eBookFileOos_2208 = eBookFileOos_2208;
    }

    public String getEBookFileUrl_1334() {
        return eBookFileUrl_1334;
    }

    public void setEBookFileUrl_1334(String eBookFileUrl_1334) {
        this.eBookFileUrl_1334 = eBookFileUrl_1334;
    }

    public String getEBookFileUrl_2208() {
        return eBookFileUrl_2208;
    }

    public void setEBookFileUrl_2208(String eBookFileUrl_2208) {
        this.eBookFileUrl_2208 = eBookFileUrl_2208;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndexRecommended() {
        return indexRecommended;
    }

    public void setIndexRecommended(String indexRecommended) {
        this.indexRecommended = indexRecommended;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoOos() {
        return photoOos;
    }

    public void setPhotoOos(String photoOos) {
        this.photoOos = photoOos;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPress() {
        return press;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    /**
     * Builds the text by concatenation in declaration order. String fields are wrapped in single
     * quotes and int fields are not, so an empty name shows as name='' while a null one shows as
     * name='null'.
     */
    @Override
    public String toString() {
        return "BookListBean{" +
                "bookCode='" + bookCode + '\'' +
                ", bookPages=" + bookPages +
                ", classpropertyName=" + classpropertyName +
                ", createTime=" + createTime +
                ", createUser=" + createUser +
                ", eBookFileOos_1334='" + eBookFileOos_1334 + '\'' +
                ", eBookFileOos_2208='" + eBookFileOos_2208 + '\'' +
                ", eBookFileUrl_1334='" + eBookFileUrl_1334 + '\'' +
                ", eBookFileUrl_2208='" + eBookFileUrl_2208 + '\'' +
                ", id=" + id +
                ", indexRecommended='" + indexRecommended + '\'' +
                ", introduction='" + introduction + '\'' +
                ", language='" + language + '\'' +
                ", name='" + name + '\'' +
                ", photoOos='" + photoOos + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", press='" + press + '\'' +
                ", status=" + status +
                '}';
    }
}
