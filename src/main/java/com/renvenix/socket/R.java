package com.renvenix.socket;

public final class R {
	private R() {
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 0x7f0f02f1;
	}

	public static final class layout {
		private layout() {
		}

		public static final int main = 0x7f0c01c8;
		public static final int activity_socket_main = 0x7f0c0054;

	}

	public static final class id {
		private id() {
		}

		public static final int tv_send = 0x7f090873;
		public static final int tv_recived = 0x7f090849;
		public static final int caruser = 0x7f09018c;
		public static final int start = 0x7f090704;
		public static final int stop = 0x7f09070c;

		public static final int tv_delay = 0x7f0907cd;

		public static final int send = 0x7f0906b2;

		public static final int heart = 0x7f090370;

		public static final int master = 0x7f090526;

	}

	public static final class drawable {
		private drawable() {
		}

		public static final int ic_launcher = 0x7f080360;
	}

	public static final class style {
		private style() {
		}

		public static final int AppBaseTheme = 0x7f10000a;
		public static final int AppTheme = 0x7f10000b;
	}
}
