package com.valdefen.unicornclub.constant;

public class ConstHttp {
	/**
	 * Not final and read on every call, so flipping it changes every URL built afterwards; nothing
	 * here caches a built URL.
	 */
	public static boolean isTestMode = false;// 是否为测试环境（上线外网前：false）
	public final static String Authkey ="YOUR_AUTH_KEY";

	// URl
	public static final String OnlineDomain = "www.service-host.example";
	public static final String TestDomain = "www.service-host.example";

	public static String getDomain() {
		return "https://" + (isTestMode ? TestDomain : OnlineDomain) + "/index.php/Interface/Interface/";
	}

	/**
	 * Host only, with no scheme and no path.
	 */
	public static String getPureDomain() {
		return isTestMode ? TestDomain : OnlineDomain;
	}

	/**
	 * Scheme and host with no trailing slash, so callers must start their path with "/".
	 */
	public static String getBaseUrl() {
		return "https://" + (isTestMode ? TestDomain : OnlineDomain);
	}

	/**
	 * Lives under its own path rather than the index.php prefix used by the endpoints below.
	 */
	public static final String LogFeedback() {
		return "https://" + getPureDomain() + "/interface/common/logFeedBack.php";
	}
	
	//注册用户信息
	public static String register(){
		return getDomain() + "register";
	}
	
	//修改用户信息
	public static  String updateAccount(){
		return getDomain() + "updateAccount";
	}
	//发送验证码
	public static String verifyCode(){
		return getDomain() + "verifyCode";
	}
	
	//比对验证码
	public static String compareCode(){
		return getDomain() + "compareCode";
	}
	
	//修改或重设密码
	public static String rePass(){
		return getDomain() + "rePass";
	}
	
	//找回密码
	public static String forgetPass(){
		return getDomain() + "forgetPass";
	}
	
	//登录
	public static String login(){
		return getDomain() + "login";
	}
	
	//通过uid和key修改用户信息
	public static String editeUser(){
		return getDomain() + "editeUser";
	}
	
	
	//通过用户的ID获得用户信息
	public static String getUserInfo(){
		return getDomain() + "getUserInfo";
	}
	
	//项目收藏(列表与否)
		public static String collection(){
			return getDomain() + "collection";
		}
		
		//消息推送列表
		public static String message(){
			return getDomain() + "message";
		}
		//清空推送消息（当前/全部）
		public static String clear(){
			return getDomain() + "clear";
		}
		//增加反馈信息
		public static String addFeedback(){
			return getDomain() + "addFeedback";
		}
		
		
		
			
		//获得项目分类
		public static String getCategory(){
			return getDomain() + "getCategory";
		}
		
		//搜索项目
		public static String searchProject(){
			return getDomain() + "searchProject";
		}
		public static String findProject(){
			return getDomain() + "findProject";
		}
		//获得城市列表
		public static String getCity(){
			return getDomain() + "getCity";
		}
		
		//获得行业
		public static String getIndustry(){
			return getDomain() + "getIndustry";
		}
		
		//获得项目详情
		public static String details(){
			return getDomain() + "details";
		}
		
		//获得封面详情
		public static String coverDetails(){
			return getDomain() + "coverDetails";
		}
		
		//收藏
		public static String doCollection(){
			return getDomain() + "doCollection";
		}
		
		//禁用项目
		public static String disableProject(){
			return getDomain() + "disableProject";
		}
		
		public static String position(){
			return getDomain() + "position";
		}
		
		public static String project(){
			return getDomain() + "project";
		}
		
		public static String quick(){
			return getDomain() + "quick";
		}
		//猜你喜欢(我的版块的推荐项目)
		public static String guess(){
			return getDomain() + "guess";
		}
		//封面上数据统计(下载接口封装进来)
		public static String download(){
			return getDomain() + "download";
		}
}
