/*
 * Holds fixed Chinese help texts that define report metrics, state which data scope applies and
 * say how rows are sorted. The texts are grouped into two nested holder classes, and callers read
 * them as TipConstance.GroupLeader.X or TipConstance.SubPrincipal.X. No state or methods are
 * involved.
 */
package com.xy.manage.common;

// Tip text constants for the sub-principal and group leader views.
public final class TipConstance {

	/**
	 * Each string is a compile-time constant, so Java inlines its value into calling classes;
	 * after editing a text, those callers must be recompiled to show the change.
	 */
	public final class GroupLeader {
		/**
		 * Lines are split by \n, each pairing a bracketed metric label with its definition, and
		 * the last line usually gives the sort order; keep this layout when adding texts.
		 */
		public static final String CHUQINLV = "[学员出勤率]出勤人数/应出勤人数*100%\n[试听]教师端添加试听的人数\n[插补]教师端操作学员进行插补的人数\n根据[学员出勤率]从低到高排序";
		public static final String CHUQINGUANLI="[应勤人次]：搜索时间范围内学员应出勤人数\n[缺勤人次]：搜索时间范围内学员未出勤人次\n[出勤率]：（出勤人次/应勤人次）*100%\n[试听]：添加试听的人数\n[插补]：进行插补的人数\n根据[出勤率]从低到高排序";
		public static final String CHUQINLVRENCIBANJIXIANGQING = "[应勤人次]班级中正常状态下的学生人数\n[缺勤人次]教师端设置学生为[事假][病假]的学生人数\n[出勤率]出勤人数/应勤人数*100%\n根据[出勤率]从低到高排序";
		/**
		 * Unlike the other attendance texts, this one defines the rate as (1 -
		 * absent/expected)*100%, so 2 absent of 40 expected gives 95%.
		 */
		public static final String CHUQINLVXIANGQINGYE = "[应勤人次]当天上课班级中启用状态的学生数量\n[缺勤人次]教师端设置[事假]或[病假]的学员\n[出勤率]（1-缺勤人次/应勤人次）*100%\n按照[出勤率]从低到高排序";
		public static final String DIANFANGLV = "[电访率]已访人次/应访人次*100%\n根据[电访率]从低到高排序";
		public static final String DIANFANGTONGJI = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n[日常电访]：每月最少拨打一次算作已访\n[应访人次]：教师所授班级学员人数\n[已访人次]：学生端已接通（未处理有电访时长）的人数\n[未接人次]：已拨打未接通电话的学员人数\n[未拨人次]：应访人次-已访人次-未接人次\n根据[电访率]从低到高排序";
		public static final String DIANMINGGUANLI = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n[应点班级]：搜索时间段内需要上课的班级\n[已点班级]：搜索的时间段内分校会服在[班级点名]中已经点完名的班级\n[未点班级]：应点班级-已点班级\n[点名率]：（已点班级/应点班级）*100%";
		public static final String BUKETONGJI="数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n[应补人次]：时间段内缺勤人次\n[已补人次]：时间段内缺勤且补课人次\n[未补人次]：时间段内缺勤且未补课人次\n[逾期人次]：当前选择的时间段前2周内缺勤，并且到选择的时间段内都未补课的人次\n[补课率]：当前选择的时间段内，已补课人次/应补课人次=补课率\n[逾期未补率]：当前选择的时间段前2周内缺勤，并且到选择的时间段内都未补课的人次/当前选择的时间段前2周内缺勤人次/\n根据[补课率]从低到高排序";
		public static final String BUKEBANJILVXIANGQING = "[补课率]已补人次/应补人次*100%\n根据[补课率]从低到高排序";
		public static final String CHABURENYUANXIANGQING = "[应勤日期]学员在本班级的应该上课的日期\n[插补日期]学员进行插补的插补日期";
		public static final String CHENGJITONGJI = "数据权限：分校内班级所属课组和主管管理的课组为同一课组所有班级\n[应答人次]：收到作业的学生人数\n[答题人次]：完成作业的学生人数\n[累计任务量]：搜索时间内某教师任务发布的数量\n[平均分]：学生总成绩/学生人数\n[完成率]：(作业完成人数/学生人数)*100%\n[达标率]：(成绩大于85分的学生人数/总学生人数)*100%\n[平均用时]：累计用时/学生人数";
	}

	public final class SubPrincipal {

		/**
		 * Texts here that open with a data-scope line limit the scope to the own school, where
		 * GroupLeader texts use the course group.
		 */
		public static final String ZUOYEJIEZHIQINGKUANG="数据权限：本校\n[平均完成率]：作业完成人次/作业实发人次*100%\n[出勤率]：统计作业开始时当天上课班级的出勤情况，即所选日期前一天的出勤情况。出勤人次/应勤人次*100%\n[平均分]：总成绩/作业完成人数\n每20分钟统计一次\n根据[平均分]从低到高排序";
		public static final String YIFANGRENCIJIAOSHIXIANGQING = "[已访人次]已接通电访或已接通但学生端暂未回复的数据\n[满意率]学生端点击接通回复的数据满意+非常满意/已访*100%\n[平均时长]通话时长总和/接通的次数\n根据[已访人次]从高到低排序";
		public static final String YIDONGPAICHA = "数据权限：本校\n[安全人数]：学籍卡中状态为‘安全’的学生人数\n[危险人数]：学籍卡中状态为‘危险’的学生人数\n[安全率]：（安全人数/学员人数）*100%\n根据[安全率]从低到高排序";
		/**
		 * Same text as CHABURENYUANXIANGQING in GroupLeader; editing one does not change the
		 * other.
		 */
		public static final String XUESHENGCHENGJIJINGBAO = "[应勤日期]学员在本班级的应该上课的日期\n[插补日期]学员进行插补的插补日期";
		public static final String YIDONGSHENHE = "数据权限：本校\n[教师]：学籍卡-学生异动可操作学员转班、停课、召回\n[召回]：先操作学员停课，再操作召回。召回时原班班级字段选择停课学员所在班级；关闭的学员也可以召回。\n[主管]：参与审批（查看本课组待审核/审批中/已审核的数据）\n[分校长]：主管后的下一级审批者（分校长参与本校(含转班转到本校)的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n[分校会服][总校会服]：分校长后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n[分校财务][总校财务]：会服后的下一级审批者（参与分校的异动数据审批。按照数据截止目前的审批结果[待审核/已审核]分类显示）\n[总校长/教务长]：在角色权限范围内按照数据截止目前的审批结果（[待审核/已审核]分类显示）\n数据状态在各个阶段均已“审批中”回显，等待财务审批同过，则状态改为“审核通过”；若有驳回，数据状态则显示“驳回”。";
		public static final String PINGJUNWANCHENGLV = "[应发人次]：正常出勤的学员人数\n[实发人次]：实际发布作业的的作业参与人数\n[完成人次]：完成作业的学员数量\n[平均完成率]：完成人次/实发人次*100%\n根据[平均完成率]从低到高排序";
	}
}
