/*
 * Republishes Android view ids from the generated R.id class as int fields on a single final
 * holder, so code can look views up through ResourceIdsPrimary instead of through R. There are no
 * methods, no instances and no mutable state. Each field is read from R.id when this class is
 * initialized, or inlined by javac where the R.id field is itself a constant, and nothing depends
 * on call order. ResourceIdsSecondary does the same for string ids, and four names (text1, text2,
 * from and include_attachments) appear in both classes.
 */
package ru.pelraro.resources;

/**
 * View ids from R.id, republished under identical names so callers can use them without referring
 * to R directly. R is unqualified and not imported, so it resolves to ru.pelraro.resources.R, and the
 * values are only meaningful against resources built with that R. Having a field here does not
 * mean every layout contains the view: findViewById returns null when the id is absent from the
 * inflated hierarchy.
 */
public final class ResourceIdsPrimary {
    /**
     * Each field copies the R.id field of the same name, and no initializer reads another field
     * here. Declarations can therefore be reordered without changing any value, and a name that
     * R.id lacks stops this class from compiling.
     */
    public static final int action_settings = R.id.action_settings;
    public static final int cloud_container = R.id.cloud_container;
    public static final int container = R.id.container;
    public static final int content_main = R.id.content_main;
    public static final int keyevent_txt = R.id.keyevent_txt;
    public static final int keypressed = R.id.keypressed;
    public static final int listView = R.id.listView;
    public static final int local_highlight = R.id.local_highlight;
    public static final int local_text = R.id.local_text;
    public static final int mail_highlight = R.id.mail_highlight;
    public static final int main_layout = R.id.main_layout;
    /**
     * The menu_ ids share one namespace with the view ids around them, because R.id holds ids for
     * menu items and views alike; nothing in the value marks which kind of element it names.
     */
    public static final int menu_copy = R.id.menu_copy;
    public static final int menu_close = R.id.menu_close;
    public static final int menu_delete = R.id.menu_delete;
    public static final int menu_edit = R.id.menu_edit;
    public static final int menu_info = R.id.menu_info;
    public static final int menu_locate = R.id.menu_locate;
    public static final int menu_log = R.id.menu_log;
    public static final int menu_share = R.id.menu_share;
    public static final int menu_show_on_map = R.id.menu_show_on_map;
    public static final int menu_login = R.id.menu_login;
    public static final int menu_verify = R.id.menu_verify;
    public static final int menu_logout = R.id.menu_logout;
    public static final int menu_copy_to = R.id.menu_copy_to;
    public static final int menu_mailtasks = R.id.menu_mailtasks;
    public static final int menu_move_to = R.id.menu_move_to;
    public static final int search_toolbar_container = R.id.search_toolbar_container;
    public static final int search_toolbar_top_items = R.id.search_toolbar_top_items;
    public static final int search_toolbar_voice = R.id.search_toolbar_voice;
    public static final int send_attach_image = R.id.send_attach_image;
    public static final int send_attach_more = R.id.send_attach_more;
    public static final int send_image_end = R.id.send_image_end;
    public static final int send_image_error = R.id.send_image_error;
    public static final int send_image_name = R.id.send_image_name;
    public static final int send_image_progress = R.id.send_image_progress;
    public static final int send_image_remove = R.id.send_image_remove;
    public static final int send_mail_account = R.id.send_mail_account;
    public static final int send_mail_account_label_left = R.id.send_mail_account_label_left;
    public static final int send_mail_account_label_right = R.id.send_mail_account_label_right;
    public static final int send_mail_account_root_view = R.id.send_mail_account_root_view;
    public static final int send_panel_attach_button = R.id.send_panel_attach_button;
    public static final int send_report_problem = R.id.send_report_problem;
    public static final int mobile_bar = R.id.mobile_bar;
    public static final int tab_item_all = R.id.tab_item_all;
    public static final int tab_item_counter = R.id.tab_item_counter;
    public static final int tab_item_icon = R.id.tab_item_icon;
    public static final int tab_item_name = R.id.tab_item_name;
    public static final int tab_item_title = R.id.tab_item_title;
    public static final int tab_item_unread = R.id.tab_item_unread;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tabs = R.id.tabs;
    public static final int title_bar = R.id.title_bar;
    /**
     * text1 and text2 here are view ids, while ResourceIdsSecondary declares text1 and text2 from
     * R.string. Statically importing both classes on demand makes an unqualified text1 ambiguous,
     * which is a compile error that qualifying the name avoids.
     */
    public static final int text1 = R.id.text1;
    public static final int text2 = R.id.text2;
    public static final int text_area = R.id.text_area;
    public static final int title_bar_container = R.id.title_bar_container;
    public static final int title_bar_image = R.id.title_bar_image;
    public static final int title_bar_progress = R.id.title_bar_progress;
    public static final int title_bar_text = R.id.title_bar_text;
    public static final int title_bar_unread_count = R.id.title_bar_unread_count;
    public static final int toolbar = R.id.toolbar;
    public static final int arrow = R.id.arrow;
    public static final int badge = R.id.badge;
    /**
     * bottomScroll and bottom_scroll are separate R.id fields with separate values, so a view
     * declared with one is not found by a lookup with the other.
     */
    public static final int bottomScroll = R.id.bottomScroll;
    public static final int bottom_scroll = R.id.bottom_scroll;
    public static final int button_actionmode_cancel = R.id.button_actionmode_cancel;
    public static final int button_actionmode_cancel_wrapper = R.id.button_actionmode_cancel_wrapper;
    public static final int button_actionmode_done = R.id.button_actionmode_done;
    public static final int button_actionmode_done_wrapper = R.id.button_actionmode_done_wrapper;
    public static final int caption = R.id.caption;
    public static final int date = R.id.date;
    public static final int dialogs_manager = R.id.dialogs_manager;
    public static final int first_line = R.id.first_line;
    public static final int flist = R.id.flist;
    /**
     * from also exists in ResourceIdsSecondary with a string id; the two values are unrelated, and
     * an unqualified from under static imports of both classes does not compile.
     */
    public static final int from = R.id.from;
    public static final int from_header = R.id.from_header;
    public static final int ftree = R.id.ftree;
    public static final int loading_progress_view_holder = R.id.loading_progress_view_holder;
    /**
     * Short names such as all, small, big, clear, no and yes are kept as they stand; writing
     * ResourceIdsPrimary.all keeps them distinct from locals or other statically imported fields
     * of the same name.
     */
    public static final int all = R.id.all;
    public static final int container_scroll = R.id.container_scroll;
    public static final int checkbox = R.id.checkbox;
    public static final int chosed_amount = R.id.chosed_amount;
    public static final int color = R.id.color;
    public static final int custom = R.id.custom;
    public static final int date_group = R.id.date_group;
    public static final int lastDay = R.id.lastDay;
    public static final int lastYear = R.id.lastYear;
    public static final int list = R.id.list;
    public static final int lastMonth = R.id.lastMonth;
    public static final int lastWeek = R.id.lastWeek;
    public static final int fileName = R.id.fileName;
    public static final int fileSize = R.id.fileSize;
    public static final int isLargeSize = R.id.isLargeSize;
    public static final int size_group = R.id.size_group;
    public static final int small = R.id.small;
    public static final int big = R.id.big;
    public static final int clear = R.id.clear;
    public static final int count = R.id.count;
    public static final int legal_info = R.id.legal_info;
    /**
     * include_attachments is declared in ResourceIdsSecondary too, there as a string id, while
     * include_attachments_without_big exists only here.
     */
    public static final int include_attachments = R.id.include_attachments;
    public static final int include_attachments_without_big = R.id.include_attachments_without_big;
    public static final int initializing_progress = R.id.initializing_progress;
    public static final int circle = R.id.circle;
    public static final int grand_parent = R.id.grand_parent;
    public static final int info = R.id.info;
    public static final int line_image_attached = R.id.line_image_attached;
    public static final int no = R.id.no;
    public static final int notification_layout_id = R.id.notification_layout_id;
    public static final int notification_title_id = R.id.notification_title_id;
    public static final int number = R.id.number;
    public static final int overview_wrapper = R.id.overview_wrapper;
    public static final int sub_title = R.id.sub_title;
    /**
     * Every value comes from R.id, which is regenerated on each resource build, so an id written
     * to persistent storage may name a different view, or none, once the resources change.
     */
    public static final int yes = R.id.yes;
}
