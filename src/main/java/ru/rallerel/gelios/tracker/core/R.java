package ru.rallerel.gelios.tracker.core;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int provider_paths = 2132082689;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886126;
        public static final int notification_permission_required = 2131886545;
        public static final int notification_tracker_channel_description = 2131886546;
        public static final int notification_tracker_channel_name = 2131886547;
        public static final int notification_tracker_warning_channel_description = 2131886548;
        public static final int notification_tracker_warning_channel_name = 2131886549;

        private string() {
        }
    }

    public static final class drawable {
        public static final int ic_stat = 2131231062;

        private drawable() {
        }
    }
}
