/*
 * Republishes string resource ids from the generated R.string class as int fields on one final
 * holder, with no methods, instances or mutable state. Callers turn a field into text through an
 * Android Context or Resources object, which is where locale selection and any format arguments
 * are applied; the field itself is only the lookup key. Field order carries no meaning and no
 * field depends on another, so a declaration can be moved or removed once no caller refers to it.
 * Four names here also exist in ResourceIdsPrimary, there holding view ids.
 */
package ru.pelraro.resources;

/**
 * String ids, mostly copied from R.string under identical names, for use with getString, setText
 * and similar calls that take a string resource id. As in ResourceIdsPrimary, R here is
 * ru.pelraro.resources.R. A view id passed where a string id is expected is not caught by the
 * compiler, because every field in both classes is int.
 */
public final class ResourceIdsSecondary {
    /**
     * Every value is taken from R.string, so it changes whenever the resources are regenerated.
     * Each field is a compile-time constant, usable as a case label or inlined, only if the
     * matching R.string field is one.
     */
    public static final int attachments_section_title = R.string.attachments_section_title;
    /**
     * Each initializer names its R.string field directly, so a rename in the string resources must
     * be mirrored on the right-hand side here. The field on the left may keep its name, since
     * callers only ever see the left-hand side.
     */
    public static final int banner_text = R.string.banner_text;
    public static final int big_size_title = R.string.big_size_title;
    public static final int cc = R.string.cc;
    public static final int cc_color = R.string.cc_color;
    public static final int cloud_add_title = R.string.cloud_add_title;
    public static final int cloud_connect_button = R.string.cloud_connect_button;
    public static final int cloud_desc = R.string.cloud_desc;
    public static final int cloud_desc_two = R.string.cloud_desc_two;
    public static final int cloud_open_title = R.string.cloud_open_title;
    public static final int cloud_save_title = R.string.cloud_save_title;
    public static final int color_choosed_title = R.string.color_choosed_title;
    public static final int color_title = R.string.color_title;
    public static final int current_account = R.string.current_account;
    public static final int current_mail_title = R.string.current_mail_title;
    /**
     * The date_ entries, like the other related names scattered through the class, are independent
     * ids; grouping or interleaving them changes no value.
     */
    public static final int date_choose = R.string.date_choose;
    public static final int date_range = R.string.date_range;
    public static final int date_range_no_date = R.string.date_range_no_date;
    public static final int date_range_today = R.string.date_range_today;
    public static final int date_range_yesterday = R.string.date_range_yesterday;
    public static final int date_title = R.string.date_title;
    /**
     * Where the string behind a field such as days_pattern holds format specifiers, getString(id,
     * args) fills them in, while getString(id) alone returns the text with the specifiers left as
     * written.
     */
    public static final int days_pattern = R.string.days_pattern;
    public static final int days_text = R.string.days_text;
    public static final int description = R.string.description;
    public static final int error_exif = R.string.error_exif;
    public static final int failure_open_attachment = R.string.failure_open_attachment;
    /**
     * The ab_text_ and ab_title_ entries alternate with unrelated names from here down. The
     * alternation is only declaration order, which has no effect on values or initialization.
     */
    public static final int ab_text_current_folder = R.string.ab_text_current_folder;
    public static final int folder_type_sorting_error = R.string.folder_type_sorting_error;
    public static final int ab_text_date_header = R.string.ab_text_date_header;
    public static final int fps_label_text = R.string.fps_label_text;
    public static final int ab_text_filetype_folder = R.string.ab_text_filetype_folder;
    /**
     * from also exists in ResourceIdsPrimary as a view id. The two numbers differ because aapt
     * gives string and view ids different type bytes, and a static import of both classes makes an
     * unqualified from ambiguous.
     */
    public static final int from = R.string.from;
    public static final int ab_text_folder_header = R.string.ab_text_folder_header;
    public static final int go_button_text = R.string.go_button_text;
    public static final int ab_text_from = R.string.ab_text_from;
    public static final int handling_system_shortcut_unknown_param = R.string.handling_system_shortcut_unknown_param;
    public static final int ab_text_size_header = R.string.ab_text_size_header;
    public static final int historic_folder_display_name = R.string.historic_folder_display_name;
    public static final int ab_title_sorting = R.string.ab_title_sorting;
    public static final int hours_text = R.string.hours_text;
    public static final int action_copy_to = R.string.action_copy_to;
    /**
     * include_attachments matches a view id name in ResourceIdsPrimary; include_attachments_hint
     * has no counterpart there.
     */
    public static final int include_attachments = R.string.include_attachments;
    public static final int action_delete = R.string.action_delete;
    public static final int include_attachments_hint = R.string.include_attachments_hint;
    public static final int action_edit_mail = R.string.action_edit_mail;
    public static final int initializing = R.string.initializing;
    public static final int action_log = R.string.action_log;
    public static final int install_client_on_your_phone = R.string.install_client_on_your_phone;
    public static final int action_move_to = R.string.action_move_to;
    public static final int large_file_mail_title_pattern = R.string.large_file_mail_title_pattern;
    public static final int action_share_external = R.string.action_share_external;
    public static final int link = R.string.link;
    public static final int add_file_title = R.string.add_file_title;
    public static final int link_size_title = R.string.link_size_title;
    public static final int add_filename = R.string.add_filename;
    public static final int loading = R.string.loading;
    public static final int add_mail_title = R.string.add_mail_title;
    public static final int loading_attach = R.string.loading_attach;
    public static final int add_signature = R.string.add_signature;
    public static final int loading_inline_image = R.string.loading_inline_image;
    public static final int advanced_search_attentions_title = R.string.advanced_search_attentions_title;
    public static final int loading_message = R.string.loading_message;
    public static final int apply = R.string.apply;
    public static final int location = R.string.location;
    public static final int attach_external_title = R.string.attach_external_title;
    public static final int login_to_cloud_title = R.string.login_to_cloud_title;
    public static final int attach_generate_link_title = R.string.attach_generate_link_title;
    /**
     * messages_count_pattern and messages_count_text are two ids that are resolved separately, so
     * changing the text of one leaves the other untouched.
     */
    public static final int messages_count_pattern = R.string.messages_count_pattern;
    public static final int attachment_image_date_time = R.string.attachment_image_date_time;
    public static final int messages_count_text = R.string.messages_count_text;
    public static final int attachment_image_loading_text = R.string.attachment_image_loading_text;
    public static final int min_count_pattern = R.string.min_count_pattern;
    public static final int attachment_image_location = R.string.attachment_image_location;
    public static final int minutes_text = R.string.minutes_text;
    public static final int attachment_save_choice_title = R.string.attachment_save_choice_title;
    public static final int months_pattern = R.string.months_pattern;
    public static final int attachments_and_folders = R.string.attachments_and_folders;
    public static final int months_text = R.string.months_text;
    public static final int my_files = R.string.my_files;
    public static final int new_in_drive = R.string.new_in_drive;
    public static final int new_in_drive_notification = R.string.new_in_drive_notification;
    public static final int non_existing_attach = R.string.non_existing_attach;
    public static final int none_location = R.string.none_location;
    public static final int none_photo_date = R.string.none_photo_date;
    public static final int nothing = R.string.nothing;
    public static final int open_byte_limit_error_title = R.string.open_byte_limit_error_title;
    public static final int open_folder = R.string.open_folder;
    public static final int or = R.string.or;
    public static final int perform_signout = R.string.perform_signout;
    /**
     * photo, photo_button and the photo_attachment_ entries are distinct ids, each read on its
     * own.
     */
    public static final int photo = R.string.photo;
    public static final int photo_attachment_warning_description = R.string.photo_attachment_warning_description;
    public static final int photo_attachment_warning_title = R.string.photo_attachment_warning_title;
    public static final int preview_in_progress = R.string.preview_in_progress;
    public static final int progress_failed = R.string.progress_failed;
    public static final int progress_success = R.string.progress_success;
    public static final int progress_unread = R.string.progress_unread;
    public static final int progress_working = R.string.progress_working;
    public static final int remove_data_source = R.string.remove_data_source;
    public static final int remove_file_title = R.string.remove_file_title;
    public static final int rename_shared_link = R.string.rename_shared_link;
    public static final int requests_count_title = R.string.requests_count_title;
    public static final int resources_from_cloud_loading = R.string.resources_from_cloud_loading;
    /**
     * saved_to, save_one_message and save_messages are three separate ids. Choosing among them is
     * done by callers, since this class holds no logic that picks an id.
     */
    public static final int saved_to = R.string.saved_to;
    public static final int save_one_message = R.string.save_one_message;
    public static final int save_messages = R.string.save_messages;
    /**
     * search, search_view and search_in_cloud are string ids with no relation to the
     * search_toolbar_ view ids in ResourceIdsPrimary beyond their names.
     */
    public static final int search = R.string.search;
    public static final int search_and_filters = R.string.search_and_filters;
    public static final int search_attentions_title = R.string.search_attentions_title;
    public static final int search_in_cloud = R.string.search_in_cloud;
    /**
     * search_result_header_template is read through getString like any other entry; any
     * placeholders in its text are filled only when arguments are passed to that call.
     */
    public static final int search_result_header_template = R.string.search_result_header_template;
    public static final int search_set_to_default_message = R.string.search_set_to_default_message;
    public static final int seconds_text = R.string.seconds_text;
    public static final int semi_permanent = R.string.semi_permanent;
    public static final int sender = R.string.sender;
    public static final int share_with = R.string.share_with;
    public static final int sign_out_cloud = R.string.sign_out_cloud;
    public static final int size = R.string.size;
    public static final int size_choosed_title = R.string.size_choosed_title;
    public static final int size_title = R.string.size_title;
    public static final int small_size_title = R.string.small_size_title;
    public static final int sort_field_date = R.string.sort_field_date;
    public static final int sort_field_name = R.string.sort_field_name;
    public static final int sort_field_size = R.string.sort_field_size;
    /**
     * stub_not_implemented is an ordinary string id. No behaviour is attached to it here, and the
     * text a screen shows for it comes wholly from the resource.
     */
    public static final int stub_not_implemented = R.string.stub_not_implemented;
    public static final int sub_folders = R.string.sub_folders;
    public static final int sync_menu_title = R.string.sync_menu_title;
    /**
     * text1 and text2 repeat names from ResourceIdsPrimary, where they hold view ids. A string id
     * passed to findViewById never matches a view, because its resource type differs.
     */
    public static final int text1 = R.string.text1;
    public static final int text2 = R.string.text2;
    public static final int title_sorting = R.string.title_sorting;
    public static final int past_date = R.string.past_date;
    public static final int to = R.string.to;
    public static final int total_count_title = R.string.total_count_title;
    public static final int to_file_manager = R.string.to_file_manager;
    public static final int trash = R.string.trash;
    public static final int triple_dots = R.string.triple_dots;
    public static final int unknown_date = R.string.unknown_date;
    public static final int unknown_error = R.string.unknown_error;
    public static final int upload_one_message = R.string.upload_one_message;
    public static final int upload_resources_to_cloud_title = R.string.upload_resources_to_cloud_title;
    public static final int upload_to_cloud_title = R.string.upload_to_cloud_title;
    public static final int yesterday = R.string.yesterday;
    public static final int add_email_notification_title = R.string.add_email_notification_title;
    public static final int add_email_notification_message = R.string.add_email_notification_message;
    public static final int test_account = R.string.test_account;
    /**
     * cloud_auth_help_link resolves to a String like every other entry; if the resource holds an
     * address, turning it into a Uri or Intent is left to the caller.
     */
    public static final int cloud_auth_help_link = R.string.cloud_auth_help_link;
    public static final int add_email_notification_button = R.string.add_email_notification_button;
    public static final int switch_network = R.string.switch_network;
    public static final int example_email = R.string.example_email;
    public static final int account_builder_login_page_title = R.string.account_builder_login_page_title;
    public static final int account_builder_password_field_title_forgot_password = R.string.account_builder_password_field_title_forgot_password;
    public static final int support_us_text = R.string.support_us_text;
    /**
     * getString returns text even when a resource holds only digits, so a numeric use of
     * default_inbox_msg_count needs a parse step in the caller. Integer.parseInt throws
     * NumberFormatException for text that is not a whole number.
     */
    public static final int default_inbox_msg_count = R.string.default_inbox_msg_count;
    public static final int not_rated = R.string.not_rated;
    public static final int email = R.string.email;
    public static final int password = R.string.password;
    public static final int do_not_ask_again = R.string.do_not_ask_again;
    public static final int ask_later = R.string.ask_later;
    public static final int vk_join_group = R.string.vk_join_group;
    public static final int to_folder = R.string.to_folder;
    /**
     * Strings are resolved against the current configuration at lookup time, so
     * weather_default_city and the neighbouring entries can yield different text per locale with
     * the same id.
     */
    public static final int weather_default_city = R.string.weather_default_city;
    /**
     * Only the id is held here. The string it names is read from the packaged resources at run
     * time, so this class carries no copy of that text.
     */
    public static final int yandex_maps_api_key = R.string.yandex_maps_api_key;
    /**
     * The _button entries, from location_button to calendar_button, name strings rather than
     * views; the suffix does not make them usable with findViewById.
     */
    public static final int location_button = R.string.location_button;
    public static final int time_button = R.string.time_button;
    public static final int photo_button = R.string.photo_button;
    public static final int voice_button = R.string.voice_button;
    public static final int weather_button = R.string.weather_button;
    public static final int calendar_button = R.string.calendar_button;
    public static final int cloud_add_file = R.string.cloud_add_file;
    public static final int cloud_add_file_view = R.string.cloud_add_file_view;
    public static final int search_view = R.string.search_view;
    /**
     * The accessibility_ entries are plain string ids as well. View.setContentDescription takes a
     * CharSequence, so one of these must be resolved with getString or getText before it is passed
     * there.
     */
    public static final int accessibility_menu = R.string.accessibility_menu;
    public static final int accessibility_search = R.string.accessibility_search;
    public static final int accessibility_compose = R.string.accessibility_compose;
    public static final int recent_tab = R.string.recent_tab;
    public static final int accessibility_abort_selection = R.string.accessibility_abort_selection;
    public static final int activity_open = R.string.activity_open;
    public static final int accessibility_apply_selection = R.string.accessibility_apply_selection;
    /**
     * delete_account sits between accessibility entries with no effect on them; declaration order
     * only sets the order of static initialization, which no field here depends on.
     */
    public static final int delete_account = R.string.delete_account;
    public static final int accessibility_show_senders = R.string.accessibility_show_senders;
    public static final int accessibility_hide_senders = R.string.accessibility_hide_senders;
    public static final int share_with_label = R.string.share_with_label;
    /**
     * This is the last entry. A new string id added below must exist in R.string first, or this
     * class fails to compile at that initializer.
     */
    public static final int share_with_label_empty = R.string.share_with_label_empty;
}
